package unnamed;

import android.support.v7.widget.GridLayoutManager;

import net.drameza.app.music.fragment.AlbumFragment;

public class AlbumSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final AlbumFragment fragment;
    final int spanCount;

    /**
     * Create Lookup
     * @param fragment owning fragment
     * @param spanCount span used while the album list is empty
     */
    public AlbumSpanSizeLookup(AlbumFragment fragment, int spanCount) {
        this.fragment = fragment;
        this.spanCount = spanCount;
    }

    @Override
    public int getSpanSize(int position) {
        // With no albums, each item fills the row (e.g. all 3 spans); otherwise each album takes
        // one cell.
        return AppUtils.getAlbums().isEmpty() ? spanCount : 1;
    }
}
