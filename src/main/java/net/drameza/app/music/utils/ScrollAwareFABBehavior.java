package net.drameza.app.music.utils;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;

/**
 * FAB 滚动行为设置
 */
public class ScrollAwareFABBehavior extends FloatingActionButton.Behavior {

    /**
     * Constructor with Context and AttributeSet lets the behavior be named from layout XML; both
     * arguments are ignored.
     */
    public ScrollAwareFABBehavior(Context context, AttributeSet attrs) {
        super();
    }

    public void handleNestedScroll(CoordinatorLayout coordinatorLayout, FloatingActionButton fab, View target, int dxConsumed,
            int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        super.onNestedScroll(coordinatorLayout, fab, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
        // Only consumed vertical distance counts: positive means content moved down, negative up;
        // dyConsumed of zero changes nothing.
        if (dyConsumed > 0 && fab.getVisibility() == View.VISIBLE) {
            // User scrolled down and the FAB is currently visible -> hide the FAB. It is left
            // INVISIBLE, not GONE, as the coordinator sends no nested scroll to a GONE child.
            fab.hide(new FloatingActionButton.OnVisibilityChangedListener() {
                @Override
                public void onHidden(FloatingActionButton fab) {
                    fab.setVisibility(View.INVISIBLE);
                }
            });
        } else if (dyConsumed < 0 && fab.getVisibility() != View.VISIBLE) {
            //Check if any instance of Snackbar occurs and adjust visibility.
            for (int i = 0; i < coordinatorLayout.getChildCount(); i++) {
                // While a Snackbar is a child of the coordinator, the FAB is shown without
                // resetting its translation, so it keeps the offset that lifts it above the
                // Snackbar.
                if (coordinatorLayout.getChildAt(i) instanceof Snackbar.SnackbarLayout) {
                    fab.show();
                    return;
                }
            }
            // User scrolled up and the FAB is currently not visible -> show the FAB
            fab.setTranslationY(0);
            fab.show();
        }
    }

    public boolean shouldStartNestedScroll(CoordinatorLayout coordinatorLayout, FloatingActionButton fab, View directTargetChild, View target, int nestedScrollAxes) {
        // Accepts only purely vertical scrolls itself; any other axis combination is left to the
        // parent behavior.
        return nestedScrollAxes == ViewCompat.SCROLL_AXIS_VERTICAL || super.onStartNestedScroll(coordinatorLayout, fab, directTargetChild, target, nestedScrollAxes);
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, FloatingActionButton child, View directTargetChild, View target, int nestedScrollAxes) {
        return shouldStartNestedScroll(coordinatorLayout, child, directTargetChild, target, nestedScrollAxes);
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, FloatingActionButton child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        handleNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
    }


}
