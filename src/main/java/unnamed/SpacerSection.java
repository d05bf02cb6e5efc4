/*
 * One blank row under id 7774 whose showing follows another section. shouldShow is true only while
 * the section with afterSectionId has rows, or always when that id is -1 or no section is
 * registered under it.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import net.drameza.app.music.R;

public class SpacerSection extends ValueSection<Void> {
	private int afterSectionId;
	int height;

	public SpacerSection(int afterSection, int height) {
		super(7774, null);
		this.afterSectionId = afterSection;
		this.height = height;
	}

	@Override
	public ItemHolder<Void> createHolder(MultiTypeAdapter adapter, ViewGroup parent) {
		View spacer = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.layout_blank, parent, false);
		// The parent is cast to RecyclerView so the holder can size itself against the list
		// height.
		return new SpacerHolder(this, spacer, ((RecyclerView) parent));
	}

	@Override
	public boolean shouldShow(MultiTypeAdapter adapter) {
		boolean visibility = true;
		if (afterSectionId != -1) {
			Section afterSection = adapter.getSection(afterSectionId);
			if (afterSection != null) {
				// For example, an empty song section hides the spacer meant to follow it.
				visibility = afterSection.getCount(adapter) > 0;
			}
		}
		return visibility;
	}
}
