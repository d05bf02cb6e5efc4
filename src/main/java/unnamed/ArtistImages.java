/*
 * Gson holder for an artist's image links at five sizes, read only through getImageUrl.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

public class ArtistImages {
    @SerializedName("small")
    protected String small;

    @SerializedName("medium")
    protected String medium;

    @SerializedName("large")
    protected String large;

    @SerializedName("xlarge")
    protected String xlarge;

    @SerializedName("mega")
    protected String mega;

    public String getImageUrl(byte size) {
        String url = null;
        // sizes 0 (small) to 4 (mega); falls through to smaller sizes when one is missing
        switch(size) {
            case 4:
                if(mega != null) { url = mega; break; }
            case 3:
                if(xlarge != null) { url = xlarge; break; }
            case 2:
                if(large != null) { url = large; break; }
            case 1:
                if(medium != null) { url = medium; break; }
            case 0:
                if(small != null) { url = small; break; }
        }
        return url;
    }
}
