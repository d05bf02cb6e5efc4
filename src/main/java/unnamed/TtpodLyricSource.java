/*
 * Fetches lyrics by title and artist from an HTTP lyric service and checks that the returned LRC
 * text names the requested title. It then saves the text in the app's lyric directory as the song
 * id plus .lrc. fetchLyrics fills the template from getUrlTemplate, gets the parsed body from
 * fetchJson, and returns the saved file's absolute path. It returns an empty string on any miss or
 * exception.
 */
package unnamed;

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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.drameza.app.music.MainApplication;

import org.json.JSONException;
import org.json.JSONObject;

public class TtpodLyricSource implements LyricSource {

    @Override
    public String fetchLyrics(final String songId, String title, String artist) {
        title = TextNormalizer.normalize(title);
        artist = TextNormalizer.normalize(artist);
        try {
            // http://lp.music.ttpod.com/lrc/down?artist={_artist_}&title={_title_}
            String url = getUrlTemplate().replace("{_artist_}", URLEncoder.encode(artist, "utf-8")).replace("{_title_}", URLEncoder.encode(title, "utf-8"));
            // A null result means the server answered with a status other than 200, which counts
            // as no lyrics.
            JSONObject response = fetchJson(url);
            if (response == null) {
                return "";
            }
            // get lyrics
            if (!response.has("data")) {
                return "";
            }
            JSONObject lyrics = response.getJSONObject("data");
            if (!lyrics.has("lrc")) {
                return "";
            }
            // verify return lyrics
            String lrcs = lyrics.getString("lrc");
            if (TextUtils.isEmpty(lrcs)) {
                return "";
            }
            // DOTALL lets .* span the LRC's line breaks, and because the leading .* is greedy, the
            // group captures the last [ti:...] tag in the text.
            Pattern regLrc = Pattern.compile(".*\\[ti:(.+?)\\].*", Pattern.DOTALL);
            Matcher m = regLrc.matcher(lrcs);
            if (!m.matches()) {
                return "";
            }
            String resultTitle = m.group(1);
            // Only case and spaces are ignored, and only the requested title was normalized: a
            // title of "Hello World" matches [ti:helloworld], but any other punctuation must agree
            // exactly.
            if (!TextUtils.equals(title.toLowerCase().replace(" ", ""), resultTitle.toLowerCase().replace(" ", ""))) {
                return "";
            }
            String lrcDir = MainApplication.getInstance().getLyricDir().getPath();
            File file = new File(lrcDir);
            if (!file.exists()) {
                file.mkdirs();
            }
            // The file name comes from songId, so a second fetch for the same id overwrites the
            // earlier file.
            file = new File(lrcDir + File.separator + songId + ".lrc");
            // Writes the same lrc string that passed the title check, encoded as UTF-8.
            IoUtils.writeText(file, lyrics.getString("lrc"), "UTF-8");
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    private JSONObject fetchJson(String url) throws IOException, JSONException {
        URL obj = new URL(url);
        HttpURLConnection con = (HttpURLConnection) obj.openConnection();
        // Callers must handle null. Otherwise the body is read as UTF-8 and must parse as a single
        // JSON object, or a JSONException is thrown.
        if (con.getResponseCode() != HttpURLConnection.HTTP_OK) {
            return null;
        }
        InputStream is = con.getInputStream();
        String result = IoUtils.readText(new BufferedReader(new InputStreamReader(is, Charset.forName("UTF-8"))));
        final JSONObject response = new JSONObject(result);
        is.close();
        return response;
    }

    /**
     * fetchLyrics replaces the {_artist_} and {_title_} markers with the URL-encoded artist and
     * title.
     */
    public String getUrlTemplate() {
        return "http://lp.music.ttpod.com/lrc/down?artist={_artist_}&title={_title_}";
    }
}
