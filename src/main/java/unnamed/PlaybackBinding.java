package unnamed;

/**
 * Binds a playback controller to the options it runs with.
 */
public interface PlaybackBinding extends MessageHeaders {

    /**
     * @return {@link PlaybackController}
     */
    PlaybackController getController();

    /**
     * @param settings {@link PlaybackOptions}
     */
    void setSettings(PlaybackOptions settings);

    /**
     * @return {@link PlaybackOptions}
     */
    PlaybackOptions getSettings();


}
