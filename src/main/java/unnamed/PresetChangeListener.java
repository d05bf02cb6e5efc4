package unnamed;

import net.drameza.app.music.activity.EqualizerActivity;

/**
 * Saves the current bands as a preset under the chosen name, shows it as the current preset, then
 * hides the save action.
 */
public class PresetChangeListener implements NameCallback {

    final EqualizerActivity activity;

    public PresetChangeListener(EqualizerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNameSelected(String name) {
        try {
            activity.getEqualizer().saveCurrentPreset(name);
            activity.mPresetLabel.setText(name);

            activity.getEqualizer().setCurrentPreset(name);
            // The save action is hidden because the named preset now matches the current settings.
            activity.hideSaveAction();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
