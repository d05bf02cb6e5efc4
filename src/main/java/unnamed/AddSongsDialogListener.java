/*
 * Follows the same steps as AddSongsConfirmListener: saves the songs to the playlist on a dialog
 * click, then offers undo in a long snackbar. Here the undo action is an AddSongsUndoListener,
 * which reads this object's context, playlist and undoSongs fields.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.support.design.widget.Snackbar;
import android.view.View;

import java.util.List;

import net.drameza.app.music.R;
import net.drameza.app.music.model.Playlist;

final class AddSongsDialogListener implements DialogInterface.OnClickListener {
    final Context context;
    final Playlist playlist;
    final List songs;
    final View view;
    final List undoSongs;

    AddSongsDialogListener(Context context, Playlist playlist, List songs, View view, List undoSongs) {
        this.context = context;
        this.playlist = playlist;
        this.songs = songs;
        this.view = view;
        this.undoSongs = undoSongs;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The save comes first; the snackbar only reports it, and undo rewrites the playlist from
        // undoSongs afterwards.
        AppUtils.addSongsToPlaylist(context, playlist, songs);
        Snackbar.make(view, context.getString(R.string.confirm_add_songs, songs.size(), playlist.getName()), Snackbar.LENGTH_LONG)
                .setAction(R.string.action_undo, new AddSongsUndoListener(this))
                .show();
    }
}
