package unnamed;

/**
 * Interface use to handle preset events from the preset dialog
 */
public interface PresetEventListener {
    /**
     * @param settings {@link EqualizerPreset}
     */
    void onPresetSelected(EqualizerPreset settings);

    /**
     * @param settings {@link EqualizerPreset}
     */
    void onPresetDeleted(EqualizerPreset settings);
}
