/*
 * Debounced click handler on the upgrade screen that starts the purchase through the activity,
 * with repeat taps in quick succession ignored.
 */
package unnamed;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import net.drameza.app.music.activity.UpgradeActivity;
import net.drameza.app.music.activity.UpgradeActivity$$ViewBinder;

public class PurchaseClickListener extends DebouncingOnClickListener {
    final UpgradeActivity$$ViewBinder binder;
        final UpgradeActivity activity;

        public PurchaseClickListener(UpgradeActivity$$ViewBinder binder, UpgradeActivity activity) {
            this.binder = binder;
            this.activity = activity;
        }

        public void doClick(View view) {
            this.activity.purchase();
        }
    }
