/*
 * Snackbar undo action that saves the owning AddSongsDialogListener's undoSongs to its playlist
 * through AppUtils.savePlaylistSongs.
 */
package unnamed;

import android.view.View;

class AddSongsUndoListener implements View.OnClickListener {
    final AddSongsDialogListener owner;

    AddSongsUndoListener(AddSongsDialogListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        AppUtils.savePlaylistSongs(owner.context, owner.playlist, owner.undoSongs);
    }
}
