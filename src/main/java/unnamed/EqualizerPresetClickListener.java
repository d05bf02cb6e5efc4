/*
 * Opens the equalizer screen's preset chooser when its view is clicked. The debouncing base class
 * calls doClick, and the view binder is stored next to the activity.
 */
package unnamed;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import net.drameza.app.music.activity.EqualizerActivity;
import net.drameza.app.music.activity.EqualizerActivity$$ViewBinder;

public class EqualizerPresetClickListener extends DebouncingOnClickListener {


    final EqualizerActivity$$ViewBinder binder;
    final EqualizerActivity activity;

    public EqualizerPresetClickListener(EqualizerActivity$$ViewBinder binder, EqualizerActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override public void doClick(
            View view
            ) {
        activity.choosePreset();
    }

}
