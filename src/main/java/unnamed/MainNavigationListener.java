/*
 * Passes each selected navigation drawer item to the main activity and returns true, so the
 * NavigationView shows that item as selected.
 */
package unnamed;

import android.support.design.widget.NavigationView;
import android.view.MenuItem;

import net.drameza.app.music.activity.MainActivity;

public class MainNavigationListener implements NavigationView.OnNavigationItemSelectedListener {

    final MainActivity activity;

    public MainNavigationListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        activity.navigateItem(item);

        return true;
    }
}
