/*
 * Makes the empty-view row: subclasses build and fill a view, and createHolder wraps it in a
 * SectionViewHolder that calls bindView again on each bind.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public abstract class SectionFactory {
	public abstract View createView(RecyclerView.Adapter<ItemHolder> adapter, ViewGroup parent);

	public final SectionViewHolder createHolder(RecyclerView.Adapter<ItemHolder> adapter, ViewGroup parent) {
		return new SectionViewHolder(createView(adapter, parent), this);
	}

	public abstract void bindView(View view);
}
