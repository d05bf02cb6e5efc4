/*
 * Base RecyclerView holder for MultiTypeAdapter rows; bind gets the item and its position inside
 * its own section, not the flat adapter position.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class ItemHolder<Type> extends RecyclerView.ViewHolder {
	public ItemHolder(View itemView) {
		super(itemView);
	}

	public abstract void bind(Type item, int position);
}
