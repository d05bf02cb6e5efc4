/*
 * Singleton that tries lyric sources in the order listed, creating a fresh instance per attempt by
 * reflection, and returns the first non-empty result, else the last one.
 */
package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class LyricSourceManager {

	private static LyricSourceManager instance;

	private List<Class> sources = new ArrayList<>(3);

	public LyricSourceManager() {
		sources.add(ZingLyricSource.class);
		sources.add(TtpodLyricSource.class);
		sources.add(BaiduLyricSource.class);
	}

	public static LyricSourceManager getInstance() {
		if(instance == null) {
			instance = new LyricSourceManager();
		}
		return instance;
	}

	public String findLyrics(String songId, String title, String artist) {
		String lyric = "";
		LyricSource fetcher;
		try {
			// An exception from any source, including its instantiation, ends the loop, so later
			// sources are skipped.
			for(Class source : sources) {
				fetcher = (LyricSource)source.newInstance();
				lyric = fetcher.fetchLyrics(songId, title, artist);
				if(!TextUtils.isEmpty(lyric)) {
					break;
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return lyric;
	}

}
