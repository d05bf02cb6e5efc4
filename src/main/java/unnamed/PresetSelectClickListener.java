/*
 * Click handler for a preset row: it passes its preset to the adapter listener's onPresetSelected,
 * and does nothing while no listener is set.
 */
package unnamed;

import android.view.View;

class PresetSelectClickListener implements View.OnClickListener {
	final PresetAdapter owner;
	final EqualizerPreset preset;

	PresetSelectClickListener(PresetAdapter owner, EqualizerPreset preset) {
		this.owner = owner;
		this.preset = preset;
	}

	@Override
	public void onClick(View v) {
		if (owner.listener != null) {
			owner.listener.onPresetSelected(preset);
		}
	}
}
