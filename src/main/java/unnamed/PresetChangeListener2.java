/*
 * Callback pair for a preset being selected or removed.
 */
package unnamed;

public interface PresetChangeListener2 {
	void onPresetSelected(EqualizerPreset pbs);
	void onPresetRemoved(EqualizerPreset pbs);
}
