/*
 * Spaces grid RecyclerView items evenly, either every item (viewType -1) or only items of one view
 * type. Each column gets a share of the spacing on its left and right. Rows get half the spacing
 * above and below, so two neighbouring rows add up to the full gap, and the outer top and bottom
 * rows get the full spacing.
 */
package unnamed;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int spacing, spanCount, viewType;

    public SpacingItemDecoration(int spacing, int spanCount) {
        this(spacing, spanCount, -1);
    }

    public SpacingItemDecoration(int spacing, int spanCount, int viewType) {
        this.spacing = spacing;
        this.spanCount = spanCount;
        this.viewType = viewType;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        RecyclerView.Adapter adapter = parent.getAdapter();
        int position = parent.getChildAdapterPosition(view);
        // A row on its way out (removed from the adapter) has no position and needs no spacing.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        if (viewType == -1 || adapter.getItemViewType(position) == viewType) {
            int halfSpacing = spacing / 2;
            int column, rowEnd = 0;
            if (viewType != -1) {
                int currentPosition = 0;

                // Makes positions relative to the first item of the target type, so the grid maths
                // treats that block as starting at zero; the block's items are counted as one run.
                while (adapter.getItemViewType(currentPosition) != viewType) {
                    currentPosition++;
                }
                position = position - currentPosition;
                column = position % spanCount;
                // count the items of this view type, starting at the first one
                while (adapter.getItemViewType(rowEnd + currentPosition) == viewType) {
                    rowEnd++;
                }
            } else {
                rowEnd = parent.getAdapter().getItemCount();
                column = position % spanCount;
            }
            outRect.top = halfSpacing;
            outRect.bottom = halfSpacing;
            // Example with spacing 16 and spanCount 3: columns 0, 1 and 2 get left 16, 10 and 5
            // and right 5, 10 and 16. The outer edges get the full spacing and each inner gap gets
            // 15.
            outRect.left = (spacing * (spanCount - column)) / spanCount;
            outRect.right = (spacing * (column+1)) / spanCount;
            if (position < spanCount) {
                outRect.top = spacing;
            }
            // Finds the last row: with 7 items and 3 columns rem is 1, so position 6 alone is the
            // last row. With 6 items rem is 0, and positions 3 to 5 form it.
            int rem = rowEnd % spanCount;
            if (position >= rowEnd - (rem == 0 ? spanCount : rem)) {
                outRect.bottom = spacing;
            }
        }
    }

}
