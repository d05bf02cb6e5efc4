package unnamed;

/**
 * Callback for the playback position
 */
public interface ProgressListener {
    /**
     *
     * @param position Playback position in ms
     */
    void onProgressChanged(int position);
}
