/*
 * Debounced click handler on the settings screen that asks the activity to check for an update,
 * with rapid repeat taps filtered out before doClick runs.
 */
package unnamed;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import net.drameza.app.music.activity.SettingActivity;
import net.drameza.app.music.activity.SettingActivity$$ViewBinder;

public class CheckUpdateClickListener extends DebouncingOnClickListener {
    final SettingActivity$$ViewBinder binder;
        final SettingActivity activity;

        public CheckUpdateClickListener(SettingActivity$$ViewBinder binder, SettingActivity activity) {
            this.binder = binder;
            this.activity = activity;
        }

        public void doClick(View view) {
            this.activity.checkUpdate();
        }
    }
