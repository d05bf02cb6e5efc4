package unnamed;

import org.apache.http.protocol.HttpContext;

/**
 * Handles a lyric result against a playback binding.
 */
public interface LyricProcessor {
	void process(PlaybackBinding pb, HttpContext lr);
}
