package unnamed;

import net.drameza.app.music.activity.EqualizerActivity;

/**
 * Takes the chosen name as both the preset key and its display name, then hides the save action.
 */
public class PresetChangeListener implements NameCallback {

    final EqualizerActivity activity;

    public PresetChangeListener(EqualizerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNameSelected(String name) {
        try {
            EqualizerActivity.getEqualizer(activity).setPresetKey(name);
            activity.mPresetLabel.setText(name);

            EqualizerActivity.getEqualizer(activity).setPresetName(name);
            // The save action is hidden because the named preset now matches the current settings.
            EqualizerActivity.callHideSaveAction(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
