/*
 * Editor handler for the equalizer name field: the Search or Done action, or a hardware Enter
 * key-down, runs save and consumes the event.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class EqualizerEditorActionListener implements TextView.OnEditorActionListener {
    final EqualizerNameDialog owner;

    EqualizerEditorActionListener(EqualizerNameDialog owner) {
        this.owner = owner;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the key-down of Enter counts, so one press does not save twice; anything else
        // returns false and keeps its default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                actionId == EditorInfo.IME_ACTION_DONE ||
                (event != null && event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {

            owner.save();
            return true;
        }
        return false;
    }
}
