package unnamed;

import net.drameza.app.music.model.Playlist;

/**
 * Listener for playlist changes, given the playlist and the position of the song that was added or
 * removed.
 */
public interface PlaylistItemListener {
    void onChanged();

    void onSongAdded(Playlist playlist, int position);

    void onSongRemoved(Playlist playlist, int position);
}
