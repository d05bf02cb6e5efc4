/*
 * Section of playlist songs under id 9191. Each holder is inflated from item_song and gets the
 * section's own list, so a tap plays from it, plus the removal callback.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

import net.drameza.app.music.R;
import net.drameza.app.music.model.Song;

public class SongPlaylistSection extends ListSection<Song> {
	private SongSelectionListener callback;

	public SongPlaylistSection(@NonNull List<Song> items, SongSelectionListener playlistCallback) {
		super(9191, items);
		this.callback = playlistCallback;
	}

	@Override
	public ItemHolder<Song> createHolder(MultiTypeAdapter adapter, ViewGroup parent) {
		return new SongPlaylistHolder(LayoutInflater.from(parent.getContext())
				.inflate(R.layout.item_song, parent, false), getItems(), callback);
	}
}
