/*
 * Gson holder for one artist tag: its name and link.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

public class ArtistTag {
    @SerializedName("name")
    protected String name;

    @SerializedName("url")
    protected String url;

    protected ArtistTag() { }
}
