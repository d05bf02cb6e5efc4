package unnamed;

import android.widget.CompoundButton;

import net.drameza.app.music.activity.EqualizerActivity;

/**
 * Toggles the equalizer from its own stored state, not from isChecked, then applies the change.
 */
public class EqualizerEnableListener implements CompoundButton.OnCheckedChangeListener {

    final EqualizerActivity activity;

    public EqualizerEnableListener(EqualizerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (EqualizerActivity.isEnabled(activity)) {
            EqualizerActivity.callDisable(activity);
        } else {
            EqualizerActivity.callEnable(activity);
        }

        // Apply runs after every toggle so the new enabled state takes effect at once.
        EqualizerActivity.getEqualizer(activity).applyEqualizer();
    }

}
