package unnamed;

import net.drameza.app.music.model.Song;

/**
 * Callback for when a song is picked, with its position in the list.
 */
public interface SongSelectionListener {
	void onSongSelected(Song song, int position);
}
