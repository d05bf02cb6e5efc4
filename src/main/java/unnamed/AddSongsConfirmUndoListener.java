/*
 * Snackbar undo action that saves the owning AddSongsConfirmListener's undoSongs to its playlist
 * through AppUtils.savePlaylistSongs.
 */
package unnamed;

import android.view.View;

class AddSongsConfirmUndoListener implements View.OnClickListener {
    final AddSongsConfirmListener owner;

    AddSongsConfirmUndoListener(AddSongsConfirmListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        AppUtils.savePlaylistSongs(owner.context, owner.playlist, owner.undoSongs);
    }
}
