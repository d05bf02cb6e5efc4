/*
 * Holder for views made by a factory; binding ignores the item and lets the factory fill the view.
 */
package unnamed;

import android.view.View;

public final class SectionViewHolder extends ItemHolder<Void> {
	private SectionFactory factory;

	SectionViewHolder(View item, SectionFactory factory) {
		super(item);
		this.factory = factory;
	}

	@Override
	public void bind(Void t, int position) {
		this.factory.bindView(itemView);
	}
}
