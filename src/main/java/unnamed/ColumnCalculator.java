package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Number of grid columns that fit the screen's width, at least two.
 */
public final class ColumnCalculator {

    private ColumnCalculator() {
    }

    public static int calculate(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return Math.max(2, (int) (metrics.widthPixels / metrics.density / 180));
    }
}
