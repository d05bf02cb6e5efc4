/*
 * Section of Artist2 items under id 634; each holder is an ArtistHolder inflated from
 * layout_artist_suggested without being attached to the parent.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

import net.drameza.app.music.R;

public class SuggestedArtistSection extends ListSection<Artist2> {
	public SuggestedArtistSection(@NonNull List<Artist2> items) {
		super(634, items);
	}

	@Override
	public ItemHolder<Artist2> createHolder(MultiTypeAdapter adapter, ViewGroup parent) {
		return new ArtistHolder(LayoutInflater.from(parent.getContext())
				.inflate(R.layout.layout_artist_suggested, parent, false));
	}
}
