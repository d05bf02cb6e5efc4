/*
 * Editor handler for the rename field: Search, Done or a hardware Enter key-down runs save and
 * returns true to consume the event.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class RenamePlaylistEditorListener implements TextView.OnEditorActionListener {
    final RenamePlaylistDialog owner;

    RenamePlaylistEditorListener(RenamePlaylistDialog owner) {
        this.owner = owner;
    }

    /** {@inheritDoc} */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the key-down of Enter counts, so one press does not save twice; other actions
        // return false and keep their default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                actionId == EditorInfo.IME_ACTION_DONE ||
                (event != null && event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {

            owner.save();
            return true;
        }
        return false;
    }
}
