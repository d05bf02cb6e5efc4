/*
 * Rate button handler: opens this app's page by its package name through
 * ArtworkLoader.openAppPage, then sets never_show and closes the dialog.
 */
package unnamed;

import android.view.View;

class RateAppStarListener implements View.OnClickListener {
    final RateAppDialog owner;

    RateAppStarListener(RateAppDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        ArtworkLoader.openAppPage(owner.getContext(), owner.getContext().getPackageName());
        owner.markNeverShow();
        owner.dismiss();
    }
}
