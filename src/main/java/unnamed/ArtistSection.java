/*
 * Builds the list rows for artists. createHolder inflates the shared song row layout and hides its
 * more button and detail line. The returned holder's bind puts the artist's name in the title and
 * adds a click listener that launches ArtistActivity with the artist under the key "artist".
 */
package unnamed;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import net.drameza.app.music.R;
import net.drameza.app.music.activity.ArtistActivity;
import net.drameza.app.music.model.Artist;

/**
 * Section of artists with id 3401, which is also its view type. A tap on a row opens the artist.
 */
public class ArtistSection extends ListSection<Artist> {

	public ArtistSection(@NonNull List<Artist> items, boolean showMenu) {
		super(3401, items);
	}

	@Override
	public ItemHolder<Artist> createHolder(MultiTypeAdapter adapter, ViewGroup parent) {
		final View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_song, parent, false);
		row.findViewById(R.id.instanceMore).setVisibility(View.GONE);
		row.findViewById(R.id.instanceDetail).setVisibility(View.GONE);
		// The anonymous holder captures row, so each bind rewrites the same views. A recycled row
		// gets a new listener for the artist it now shows.
		return new ItemHolder<Artist>(row) {
			@Override
			public void bind(final Artist artist, int position) {
				((TextView) row.findViewById(R.id.instanceTitle)).setText(artist.getName());
				row.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						ActivityLauncher.launch(v.getContext(), ArtistActivity.class, "artist", artist);
					}
				});
			}
		};
	}
}
