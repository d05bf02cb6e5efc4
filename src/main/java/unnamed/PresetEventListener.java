package unnamed;

/**
 * Interface use to handle preset events from the preset dialog
 */
public interface PresetEventListener {
    /**
     * @param settings {@link PlaybackSettings}
     */
    void onPresetSelected(PlaybackSettings settings);

    /**
     * @param settings {@link PlaybackSettings}
     */
    void onPresetDeleted(PlaybackSettings settings);
}
