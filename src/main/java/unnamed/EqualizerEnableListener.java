/*
 * Flips the equalizer screen between enabled and disabled on each switch change, then applies the
 * equalizer.
 */
package unnamed;

import android.widget.CompoundButton;

import net.drameza.app.music.activity.EqualizerActivity;

public class EqualizerEnableListener implements CompoundButton.OnCheckedChangeListener {

    final EqualizerActivity activity;

    public EqualizerEnableListener(EqualizerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The isChecked argument is not read; the activity's current state decides which way to
        // flip.
        if (activity.isEnabled()) {
            activity.disable();
        } else {
            activity.enable();
        }

        activity.getEqualizer().applyEqualizer();
    }

}
