package unnamed;

import net.drameza.app.music.model.Playlist;

/**
 * Listener for playlist changes, given the playlist that was added or removed and its position.
 */
public interface PlaylistItemListener {
    void onChanged();

    void onPlaylistRemoved(Playlist playlist, int position);

    void onPlaylistAdded(Playlist playlist, int position);
}
