package unnamed;

/**
 * Told the result of a lyric search: the saved file's path, or "" when no source had it.
 */
public interface LyricCallback {
	void onLyricsFetched(String lyrics);
}
