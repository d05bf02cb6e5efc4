/*
 * Looks up lyrics through a JSON API whose request data is a JSON object holding the URL-encoded
 * title and artist. It then downloads the file named in the response into the lyric directory as
 * the song id plus .lrc. fetchLyrics builds the URL, calls fetchJson with device headers, and
 * returns the saved path. It returns an empty string when lyrics_file is absent or empty, or when
 * anything throws.
 */
package unnamed;

import android.provider.Settings;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

import net.drameza.app.music.MainApplication;

import org.json.JSONException;
import org.json.JSONObject;

public class ZingLyricSource implements LyricSource {

    @Override
    public String fetchLyrics(final String songId, String title, String artist) {
        // The values are URL-encoded before GsonHelper serializes the map, and the resulting JSON
        // text goes into the URL unchanged.
        Map<String, String> params = new HashMap<String, String>(2);
        title = TextNormalizer.normalize(title);
        artist = TextNormalizer.normalize(artist);
        try {
            params.put("title", URLEncoder.encode(title, "utf-8"));
            params.put("artist", URLEncoder.encode(artist, "utf-8"));
            String url = getUrlTemplate().replace("REQUEST_DATA", GsonHelper.toJson(params));
            // An empty or unparsable body throws JSONException, which the catch below turns into
            // the empty string.
            JSONObject response = fetchJson(url);
            if (!response.has("lyrics_file")) {
                return "";
            }
            // A present but empty lyrics_file is treated the same as a missing one.
            if (TextUtils.isEmpty(response.getString("lyrics_file"))) {
                return "";
            }
            String lrcDir = MainApplication.getInstance().getLyricDir().getPath();
            File file = new File(lrcDir);
            if (!file.exists()) {
                file.mkdirs();
            }
            file = new File(lrcDir + File.separator + songId + ".lrc");
            // An existing file for the same songId is replaced by the download.
            IoUtils.download(new URL(response.getString("lyrics_file")), file);
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }


    private JSONObject fetchJson(String url) throws IOException, JSONException {
        URL obj = new URL(url);
        HttpURLConnection con = (HttpURLConnection) obj.openConnection();
        // These headers must be set before getInputStream opens the connection. The zdevice-id
        // value comes from the system's ANDROID_ID setting.
        con.setRequestProperty("version-code", "37101");
        con.setRequestProperty("device-id", "YOUR_DEVICE_ID");
        con.setRequestProperty("zdevice-id", Settings.Secure.getString(MainApplication.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID));
        InputStream is = con.getInputStream();
        String result = IoUtils.readText(new BufferedReader(new InputStreamReader(is, Charset.forName("UTF-8"))));
        final JSONObject response = new JSONObject(result);
        is.close();
        return response;
    }

    /**
     * fetchLyrics replaces REQUEST_DATA with the JSON of the encoded title and artist map.
     */
    public String getUrlTemplate() {
        return "http://api.mp3.zing.vn/api/mobile/sync/getsonginfo?requestdata=REQUEST_DATA";
    }
}
