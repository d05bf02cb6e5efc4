package unnamed;

/**
 * Callback run once when playback finishes.
 */
public interface PlaybackFinishedCallback {
    void onFinished();
}
