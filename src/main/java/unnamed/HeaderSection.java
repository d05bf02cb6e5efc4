/*
 * Supplies a bold subheader row that is built in code rather than inflated. Its holder's bind
 * writes the title string into the TextView. shouldShow makes the header's visibility depend on
 * another section, which it looks up in the adapter by sectionId.
 */
package unnamed;

import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import net.drameza.app.music.R;

/**
 * One subheader row with a title, shown while the section with sectionId has rows. All headers
 * share the view type 6170.
 */
public class HeaderSection extends ValueSection<String> {
	private int sectionId;

	public HeaderSection(String title, int sectionId) {
		super(6170, title);
		this.sectionId = sectionId;
	}

	@Override
	public ItemHolder<String> createHolder(MultiTypeAdapter adapter, ViewGroup parent) {
		TextView header = new TextView(parent.getContext());
		header.setId(R.id.subheaderFrame);
		header.setTypeface(Typeface.DEFAULT_BOLD);
		header.setPadding(16, 24, 16, 8);
		header.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		return new ItemHolder<String>(header) {
			@Override
			public void bind(String title, int position) {
				((TextView) itemView).setText(title);
			}
		};
	}

	/**
	 * Returns false when the adapter has no section with that id or that section reports zero
	 * rows. So the header does not show above an empty or absent section.
	 */
	@Override
	public boolean shouldShow(MultiTypeAdapter adapter) {
		Section section = adapter.getSection(sectionId);
		return section != null && section.getCount(adapter) > 0;
	}
}
