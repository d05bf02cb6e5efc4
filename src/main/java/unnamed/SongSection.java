/*
 * Section of songs under id 9149. Holders are inflated from item_song and get the section's list
 * for playback, plus the flag that decides whether the last menu label is shown.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

import net.drameza.app.music.R;
import net.drameza.app.music.model.Song;

public class SongSection extends ListSection<Song> {
	private boolean showMenu = false;

	public SongSection(@NonNull List<Song> items, boolean showMenu) {
		super(9149, items);
		this.showMenu = showMenu;
	}

	@Override
	public ItemHolder<Song> createHolder(MultiTypeAdapter adapter, ViewGroup parent) {
		return new SongHolder(LayoutInflater.from(parent.getContext())
				.inflate(R.layout.item_song, parent, false), getItems(), showMenu);
	}
}
