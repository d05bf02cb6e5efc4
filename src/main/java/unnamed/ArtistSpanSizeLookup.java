package unnamed;

import android.support.v7.widget.GridLayoutManager;

import net.drameza.app.music.activity.ArtistActivity;

/**
 * Picks how many grid columns each adapter item spans: the view types tested here take one cell,
 * every other type (headers, section rows) fills the whole row.
 */
public class ArtistSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    final ArtistActivity artistActivity;
    final int spanCount;

    public ArtistSpanSizeLookup(ArtistActivity activity, int spanCount) {
        this.artistActivity = activity;
        this.spanCount = spanCount;
    }

    @Override
    public int getSpanSize(int position) {
        // items of view type 7804 or 634 take a single span, all others take the full span count
        return (artistActivity.getAdapter().getItemViewType(position) == 7804
                || artistActivity.getAdapter().getItemViewType(position) == 634) ? 1 : spanCount;
    }

}
