/*
 * Base for a MultiTypeAdapter section: its id serves as the view type and the lookup key, and
 * subclasses supply items, count and holders. By default a section shows and gives item id -1.
 */
package unnamed;

import android.view.ViewGroup;

public abstract class Section<Type> {
	private int id;

	public Section(int id) {
		this.id = id;
	}

	public abstract ItemHolder<Type> createHolder(MultiTypeAdapter adapter, ViewGroup parent);

	public boolean shouldShow(MultiTypeAdapter adapter) {
		return true;
	}

	public final int getId() {
		return id;
	}

	public abstract Type getItem(int position);

	public abstract int getCount(MultiTypeAdapter adapter);

	public long getItemId(int position) {
		return -1;
	}
}
