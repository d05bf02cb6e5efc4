/*
 * Section of playlists under id 3574, which MultiTypeAdapter also uses as the view type; each
 * holder is inflated from item_playlist without being attached to the parent and gets the
 * section's full-menu flag.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

import net.drameza.app.music.R;
import net.drameza.app.music.model.Playlist;

public class PlaylistSection extends ListSection<Playlist> {
	public PlaylistSection(@NonNull List<Playlist> items, boolean fullMenu) {
		super(3574, items);
		this.showFullMenu = fullMenu;
	}

	private boolean showFullMenu;

	@Override
	public ItemHolder<Playlist> createHolder(MultiTypeAdapter adapter, ViewGroup parent) {
		return new PlaylistHolder(this, LayoutInflater.from(parent.getContext())
				.inflate(R.layout.item_playlist, parent, false), showFullMenu);
	}
}
