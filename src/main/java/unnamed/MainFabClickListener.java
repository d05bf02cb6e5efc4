/*
 * Forwards a click on its view to the main activity's fabClick through the debouncing base class's
 * doClick, keeping the view binder alongside the activity.
 */
package unnamed;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import net.drameza.app.music.activity.MainActivity;
import net.drameza.app.music.activity.MainActivity$$ViewBinder;

public class MainFabClickListener extends DebouncingOnClickListener {


    final MainActivity$$ViewBinder binder;
    final MainActivity activity;

    public MainFabClickListener(MainActivity$$ViewBinder binder, MainActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override public void doClick(
            View view
            ) {
        activity.fabClick();
    }

}
