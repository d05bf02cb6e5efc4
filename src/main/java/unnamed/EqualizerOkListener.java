/*
 * OK button handler for EqualizerNameDialog; save decides whether the dialog closes.
 */
package unnamed;

import android.view.View;

class EqualizerOkListener implements View.OnClickListener {
    final EqualizerNameDialog owner;

    EqualizerOkListener(EqualizerNameDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.save();
    }
}
