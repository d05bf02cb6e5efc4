/*
 * Debounced click handler on the settings screen that asks the activity to toggle the device
 * broadcast status settings layout, with rapid repeat taps dropped before doClick runs.
 */
package unnamed;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import net.drameza.app.music.activity.SettingActivity;
import net.drameza.app.music.activity.SettingActivity$$ViewBinder;

public class SettingsBroadcastToggleClickListener extends DebouncingOnClickListener {
    final SettingActivity$$ViewBinder binder;
        final SettingActivity activity;

        public SettingsBroadcastToggleClickListener(SettingActivity$$ViewBinder binder, SettingActivity
                activity) {
            this.binder = binder;
            this.activity = activity;
        }

        public void doClick(View view) {
            this.activity.toggleDeviceBroadcastStatusLayoutSettings();
        }
    }
