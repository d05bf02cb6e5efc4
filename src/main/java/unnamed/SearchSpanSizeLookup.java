package unnamed;

import android.support.v7.widget.GridLayoutManager;

import net.drameza.app.music.activity.SearchActivity;

/**
 * Span sizes for the search grid; spanCount must equal the grid's column count for non-album rows
 * to fill a row.
 */
public class SearchSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final SearchActivity activity;
        final int spanCount;

        public SearchSpanSizeLookup(SearchActivity searchActivity, int spanCount) {
            this.activity = searchActivity;
            this.spanCount = spanCount;
        }

        // Album items (view type 7804) take one column; all other items span the full row.
        public int getSpanSize(int position) {
            return this.activity.getAdapter().getItemViewType(position) == 7804 ? 1 : this.spanCount;
        }
}
