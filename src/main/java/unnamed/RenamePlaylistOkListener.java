/*
 * OK button handler for RenamePlaylistDialog; save validates the name and closes the dialog only
 * when it passes.
 */
package unnamed;

import android.view.View;

class RenamePlaylistOkListener implements View.OnClickListener {
    final RenamePlaylistDialog owner;

    RenamePlaylistOkListener(RenamePlaylistDialog owner) {
        this.owner = owner;
    }

    /** {@inheritDoc} */
    @Override
    public void onClick(View v) {
        owner.save();
    }
}
