/*
 * Never button handler: sets never_show first, then closes, so the flag is stored even though
 * dismissal is posted.
 */
package unnamed;

import android.view.View;

class RateAppNeverListener implements View.OnClickListener {
    final RateAppDialog owner;

    RateAppNeverListener(RateAppDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.markNeverShow();
        owner.dismiss();
    }
}
