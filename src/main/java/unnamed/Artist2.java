/*
 * Gson data holder for one artist, with related artists nested as the same type; getImage hands
 * the size choice to ArtistImages.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

public class Artist2 {
    @SerializedName("name")
    protected String name;

    @SerializedName("mbid")
    protected String mbid;

    @SerializedName("url")
    protected String url;

    @SerializedName("related")
    protected Artist2[] related;

    @SerializedName("tags")
    protected ArtistTag[] tags;

    @SerializedName("bio")
    protected Bio bio;

    /**
     * Stays non-null when the JSON lacks this key, as Gson builds the object through the no-arg
     * constructor.
     */
    @SerializedName("images")
    protected ArtistImages images = new ArtistImages();

    protected Artist2() { }

    public String getName() {
        return name;
    }

    public String getImage(byte size) {
        return images.getImageUrl(size);
    }
}
