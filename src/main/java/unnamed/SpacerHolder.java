/*
 * Holder for a blank row whose height is set from its SpacerSection on each bind.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public class SpacerHolder extends ItemHolder<Void> {
	final SpacerSection owner;
	RecyclerView recycler;

	public SpacerHolder(SpacerSection owner, View spacer, RecyclerView recycler) {
		super(spacer);
		this.owner = owner;
		this.recycler = recycler;
	}

	@Override
	public void bind(Void value, int index) {
		ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
		// a negative height is taken relative to the height of the list
		if (owner.height >= 0) {
			params.height = owner.height;
		} else {
			// Example: height -200 in a list 1000 px tall gives 800. The list height is read at
			// bind time, so it is 0 before the list has been laid out.
			params.height = owner.height + recycler.getHeight();
		}
		itemView.setLayoutParams(params);
	}
}
