package unnamed;

import net.drameza.app.music.model.Song;

/**
 * Callback for when a song is picked for removal, with its position in the list.
 */
public interface SongSelectionListener {
	void onRemoveSong(Song song, int position);
}
