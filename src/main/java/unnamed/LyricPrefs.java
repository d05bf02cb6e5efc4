/*
 * Singleton over a private preferences file that records songs for which no lyric was found, keyed
 * by song id.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public class LyricPrefs {

	private static LyricPrefs instance;

	private SharedPreferences prefs;
	private SharedPreferences.Editor editor;

	private LyricPrefs(Context ctx) {
		prefs = ctx.getSharedPreferences("lrc_pref", Context.MODE_PRIVATE);
		editor = prefs.edit();
	}

	public static LyricPrefs getInstance(Context ctx) {
		if(instance == null) {
			// The first caller's context opens the file; contexts passed later are ignored.
			instance = new LyricPrefs(ctx);
		}
		return instance;
	}

	/**
	 * 标记为无歌词
	 * @param songId 对应数据库ID
	 */
	public void markNoLyric(String songId) {
		editor.putString(songId, "no_lrc");
		EditorCompat.applyEditor(editor);
	}

	public boolean hasLyricRecord(String songId) {
		// True for any stored key, whatever its value.
		return prefs.contains(songId);
	}

}
