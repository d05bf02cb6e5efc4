package unnamed;

/**
 * Receives the preset whose row or remove button was clicked in PresetAdapter.
 */
public interface PresetChangeListener2 {
	void onPresetSelected(PlaybackSettings pbs);
	void onPresetRemoved(PlaybackSettings pbs);
}
