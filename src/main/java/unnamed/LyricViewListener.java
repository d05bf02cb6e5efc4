/*
 * Lyric view events; LyricUpdateTask sends onNoLyric or onLyricReady, each followed by
 * onLyricsRefresh.
 */
package unnamed;

public interface LyricViewListener {
	void onNoLyric();
	void onLyricReady();
	void onLyricCleared();
	void onLyricsRefresh();
	void onPlaybackReset();
}
