/*
 * On click, saves the captured song list to the playlist through AppUtils.savePlaylistSongs, the
 * same call the undo listeners use.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import java.util.List;

import net.drameza.app.music.model.Playlist;

final class PlaylistSongsClickListener implements View.OnClickListener {
    final Context context;
    final Playlist playlist;
    /**
     * The list reference is kept, not copied, so any change made to it before the click is what
     * gets saved.
     */
    final List songs;

    PlaylistSongsClickListener(Context context, Playlist playlist, List songs) {
        this.context = context;
        this.playlist = playlist;
        this.songs = songs;
    }

    @Override
    public void onClick(View view) {
        AppUtils.savePlaylistSongs(context, playlist, songs);
    }
}
