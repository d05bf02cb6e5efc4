/*
 * Gson holder for an artist biography: its date text, summary and full content.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

public class Bio {
    @SerializedName("date")
    protected String date;

    @SerializedName("summary")
    protected String summary;

    @SerializedName("content")
    protected String content;

    protected Bio() { }
}
