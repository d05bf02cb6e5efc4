/*
 * Handles drags of the 12.5 kHz slider on the equalizer screen. Each user change marks the preset
 * as custom, updates that band's gain text, stores the progress as band 6, applies the equalizer,
 * redraws the band chart and then offers the save action.
 */
package unnamed;

import android.widget.SeekBar;

import net.drameza.app.music.R;
import net.drameza.app.music.activity.EqualizerActivity;

public class EqualizerBand12_5KHzListener implements SeekBar.OnSeekBarChangeListener {

    final EqualizerActivity activity;

    public EqualizerBand12_5KHzListener(EqualizerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Changes made from code pass fromUser as false and are ignored, so they never switch the
        // label to custom; any exception is printed and skips the remaining steps.
        if (fromUser) {
            try {
                activity.mPresetLabel.setText(activity.getString(R.string.eq_custom));

                activity.updateGainText(activity.eqBand12p5khzGainText, progress);

                activity.getEqualizer().setBand6Progress(progress);
                activity.getEqualizer().setCurrentPreset(activity.getString(R.string.eq_custom));
                activity.getEqualizer().applyEqualizer();
                activity.mLineChart.setChartData(activity.getEqualizer().getBandLevels());

                activity.showSaveAction();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

}
