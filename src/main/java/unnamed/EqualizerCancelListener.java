/*
 * Cancel button handler for EqualizerNameDialog: closes the dialog through BaseDialog.dismiss
 * without saving a name.
 */
package unnamed;

import android.view.View;

class EqualizerCancelListener implements View.OnClickListener {
    final EqualizerNameDialog owner;

    EqualizerCancelListener(EqualizerNameDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.dismiss();
    }
}
