package unnamed;

/**
 * Handles a lyric result against a playback binding.
 */
public interface LyricProcessor {
	void process(PlaybackBinding pb, LyricResult lr);
}
