/*
 * Lyric provider contract; LyricSourceManager treats an empty or null result as a miss.
 */
package unnamed;

public interface LyricSource {
	String fetchLyrics(String songId, String title, String artist);
}
