/*
 * Draws a divider one density pixel high under RecyclerView rows and reserves that space in each
 * row's bottom offset. Views whose id is in ids get neither the offset nor a line. A line is drawn
 * only when the next child is also decorated, unless drawLast is set.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.IdRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import net.drameza.app.music.R;

public class DividerDecoration extends RecyclerView.ItemDecoration {
    private Drawable divider;
    /**
     * Static, so every instance uses the height computed by whichever instance was constructed
     * last.
     */
    private static int dividerHeight;
    private boolean drawLast = false;
    private int[] ids;


    public DividerDecoration(Context context, boolean drawLast, @IdRes int... ids) {
        divider = new ColorDrawable(ContextCompat.getColor(context,R.color.divider));
        // Rounds up so the line never vanishes: density 1.5 gives 2 px and density 1.0 gives 1 px.
        dividerHeight = (int) Math.ceil(1 * context.getResources().getDisplayMetrics().density);

        this.ids = ids;
        this.drawLast = drawLast;
    }

    public DividerDecoration(Context context, @IdRes int... ids) {
        this(context, false, ids);
    }
    /**
     * Returns false for a view whose id matches an excluded id and true otherwise, including when
     * ids is empty.
     */
    protected boolean shouldDecorate(View view) {
        int id = view.getId();
        for (int match : ids) {
            if (id == match) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect,view,parent,state);
        if (shouldDecorate(view)) {
            outRect.bottom = dividerHeight;
        }
    }

    @Override
    public void onDraw(Canvas c,RecyclerView parent, RecyclerView.State state) {
        int dividerLeft = parent.getPaddingLeft();
        int dividerRight = parent.getWidth() - parent.getPaddingRight();

        int childCount = parent.getChildCount();
        for (int i =0;i < childCount;i++) {
            View child = parent.getChildAt(i);
            if (ids == null || shouldDecorate(child)) {
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                // Starts the line just below the child's bottom margin and adds its translation,
                // so the line moves with animating rows.
                int dividerTop = child.getBottom() + params.bottomMargin + (int)child.getTranslationY();
                int dividerBottom = dividerTop + dividerHeight;

                divider.setBounds(dividerLeft, dividerTop, dividerRight, dividerBottom);
                // For the last child this index is past the end and gives null, so without
                // drawLast the final row gets no line.
                View nextChild = parent.getChildAt(i+1);
                if (drawLast || nextChild != null && shouldDecorate(nextChild)) {
                    divider.draw(c);
                }
            }
        }
    }
}
