/*
 * Section backed by a List: items come straight from the list by index, and the count drops to
 * zero whenever shouldShow says no, which hides every row.
 */
package unnamed;

import android.support.annotation.NonNull;

import java.util.List;

public abstract class ListSection<Type> extends Section<Type> {
	private List<Type> items;

	public ListSection(int id, @NonNull List<Type> items) {
		super(id);
		this.items = items;
	}

	@Override
	public final Type getItem(int position) {
		return items.get(position);
	}

	public List<Type> getItems() {
		return items;
	}

	@Override
	public final int getCount(MultiTypeAdapter adapter) {
		return shouldShow(adapter) ? items.size() : 0;
	}
}
