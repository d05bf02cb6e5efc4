/*
 * Debounced click handler on the settings screen that calls the activity's clearCache, with repeat
 * taps in quick succession dropped by the base class.
 */
package unnamed;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import net.drameza.app.music.activity.SettingActivity;
import net.drameza.app.music.activity.SettingActivity$$ViewBinder;

public class ClearCacheClickListener extends DebouncingOnClickListener {
    final SettingActivity$$ViewBinder binder;
        final SettingActivity activity;

        public ClearCacheClickListener(SettingActivity$$ViewBinder binder, SettingActivity activity) {
            this.binder = binder;
            this.activity = activity;
        }

        public void doClick(View view) {
            this.activity.clearCache();
        }
    }
