/*
 * Section of album items in the multi-type list whose holders are album view holders, each told
 * whether to show the album's artist.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

import net.drameza.app.music.R;
import net.drameza.app.music.model.Album;

public class AlbumSection extends ListSection<Album> {
    private boolean showArtist = false;

    public AlbumSection(@NonNull List<Album> items, boolean showArtist) {
        // 7804 is the view type that the search grid's span lookup gives a single column, while
        // every other type fills the row.
        super(7804, items);
        // The artist flag is passed to each view holder.
        this.showArtist = showArtist;
    }

    @Override
    public ItemHolder<Album> createHolder(final MultiTypeAdapter adapter, ViewGroup parent) {
        return new AlbumViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_album, parent, false), showArtist);
    }
}
