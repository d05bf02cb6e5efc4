/*
 * Caches findViewById results per parent in a SparseArray kept as the parent's tag, so repeated
 * lookups of an id skip the search.
 */
package unnamed;

import android.util.SparseArray;
import android.view.View;

public final class ViewFinder {

    @SuppressWarnings("unchecked")
    public static <T extends View> T findViewCached(View parent, int id) {
        // The parent's tag must be unused or already hold this cache, or the cast fails.
        SparseArray<View> viewHolder = (SparseArray<View>) parent.getTag();
        if (viewHolder == null) {
            viewHolder = new SparseArray<>();
            parent.setTag(viewHolder);
        }

        View view = viewHolder.get(id);
        if (view == null) {
            view = parent.findViewById(id);
            viewHolder.put(id, view);
        }

        return (T) view;
    }
}
