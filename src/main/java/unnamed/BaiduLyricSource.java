/*
 * Lyric source that searches a remote service by normalized, URL-encoded title and artist, then
 * parses the lyric id from the XML reply. It downloads that lyric file and saves it in the app's
 * lyric folder. fetchLyrics returns the saved file's absolute path, or an empty string on any miss
 * or failure. A failed search or a non-OK reply also records the song in LyricPrefs as having no
 * lyric.
 */
package unnamed;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import net.drameza.app.music.MainApplication;

public class BaiduLyricSource implements LyricSource {

	private final int timeoutMs = 10000;
	private final String charset = "GB2312";

	/**
	 * Builds the download path from the id, e.g. id 12345 gives folder 12345/100 = 123 and file
	 * 12345.lrc; -1 yields an empty result without a request. The text is read as GB2312 and saved
	 * as UTF-8 under fileName, which fetchLyrics passes as the song id.
	 */
	private String downloadLrc(String fileName, int lrcID) {
		String lrcUrl, lrcContent;

		if (lrcID == -1) {
			return "";
		} else {
			lrcUrl = "http://box.zhangmen.baidu.com/bdlrc/" + lrcID / 100
					+ "/" + lrcID + ".lrc";
		}

		try {
			URL url = new URL(lrcUrl);
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					url.openStream(), charset));

			lrcContent = IoUtils.readText(reader);
			if (TextUtils.isEmpty(lrcContent))
				return "";

			String path = MainApplication.getInstance().getLyricDir().getPath();
			File dir = new File(path);
			if (!dir.exists())
				dir.mkdirs();
			File f = new File(path + File.separator + fileName + ".lrc");
			IoUtils.writeText(f, lrcContent, "UTF-8");

			return f.getAbsolutePath();

		} catch (IOException e) {
			e.printStackTrace();
		}

		return "";
	}

	public String getSearchUrl() {
		return "http://box.zhangmen.baidu.com/x?op=12&count=1&title={_title_}$${_artist_}$$$$";
	}

	@Override
	public String fetchLyrics(String songId, String title, String artist) {
		LrcSearchParser lrcp = new LrcSearchParser();
		int lrcId;

		title = TextNormalizer.normalize(title);
		artist = TextNormalizer.normalize(artist);

		try {
			title = URLEncoder.encode(title, "utf-8");
			artist = URLEncoder.encode(artist, "utf-8");

			URL urlAddr = new URL(getSearchUrl().replace("{_title_}", title)
					.replace("{_artist_}", artist));
			HttpURLConnection conn = (HttpURLConnection) urlAddr
					.openConnection();
			conn.setReadTimeout(timeoutMs);
			if(conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				try {
					LyricPrefs.getInstance(MainApplication.getInstance()).markNoLyric(songId);
				} catch (Exception e) {
				}
				return "";
			}
			conn.connect();

			lrcId = lrcp.parseLrcId(conn.getInputStream());
			conn.disconnect();

		} catch (Exception e) {
			LyricPrefs.getInstance(MainApplication.getInstance()).markNoLyric(songId);
			return "";
		}

		return downloadLrc(songId, lrcId);
	}

}
