/*
 * Opens the screen that matches a navigation menu item when run; as a Runnable it can be posted
 * and run later instead of right away. Items for the upgrade, equalizer and settings screens
 * launch that activity, and the help item goes through launchHelp.
 */
package unnamed;

import android.view.MenuItem;

import net.drameza.app.music.R;
import net.drameza.app.music.activity.EqualizerActivity;
import net.drameza.app.music.activity.MainActivity;
import net.drameza.app.music.activity.SettingActivity;
import net.drameza.app.music.activity.UpgradeActivity;

public class NavigationItemRunnable implements Runnable {

    final MainActivity activity;
    final MenuItem item;

    public NavigationItemRunnable(MainActivity activity, MenuItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void run() {
        switch (item.getItemId()) {
            case R.id.nav_pro:
                ActivityLauncher.launch(activity, UpgradeActivity.class);
                break;
            case R.id.nav_equalizer:
                ActivityLauncher.launch(activity, EqualizerActivity.class);
                break;
            case R.id.nav_settings:
                ActivityLauncher.launch(activity, SettingActivity.class);
                break;
            case R.id.nav_help:
                ActivityLauncher.launchHelp(activity);
                break;
            // Any other item id does nothing.
            default:
                break;
        }
    }

}
