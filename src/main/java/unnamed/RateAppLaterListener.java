/*
 * Later button handler: only closes the dialog, leaving both preference flags as they were.
 */
package unnamed;

import android.view.View;

class RateAppLaterListener implements View.OnClickListener {
    final RateAppDialog owner;

    RateAppLaterListener(RateAppDialog owner) {
        this.owner = owner;
    }

    /** {@inheritDoc} */
    @Override
    public void onClick(View v) {
        owner.dismiss();
    }
}
