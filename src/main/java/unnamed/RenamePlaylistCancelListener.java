/*
 * Cancel button handler for RenamePlaylistDialog: closes it without touching the playlist or its
 * name.
 */
package unnamed;

import android.view.View;

class RenamePlaylistCancelListener implements View.OnClickListener {
    final RenamePlaylistDialog owner;

    RenamePlaylistCancelListener(RenamePlaylistDialog owner) {
        this.owner = owner;
    }

    /** {@inheritDoc} */
    @Override
    public void onClick(View v) {
        owner.dismiss();
    }
}
