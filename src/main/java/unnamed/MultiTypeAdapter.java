/*
 * RecyclerView adapter that joins an ordered list of Sections into one flat list. A flat position
 * is turned into a section index and an in-section position by walking the section counts, the
 * section id doubles as the view type, and holders are made by the section registered under that
 * id. When every section counts zero and an empty factory is set, one extra row of view type -2 is
 * shown. Adding a section refreshes the whole list.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class MultiTypeAdapter extends RecyclerView.Adapter {
	private static int sectionOf(long value) {
		return (int) (value >> 32);
	}

	private static int positionOf(long value) {
		return (int) (value);
	}

	private List<Section> sections;
	/**
	 * Maps a section id, which is also its view type, to the section; a second section with the
	 * same id replaces the first here but both stay in the list.
	 */
	private SparseArray<Section> sectionById;
	private SectionFactory emptyFactory;

	public MultiTypeAdapter() {
		sections = new ArrayList<>();
		sectionById = new SparseArray<>();
	}

	public Section getSection(int id) {
		return sectionById.get(id);
	}

	// packs the section index into the upper 32 bits and the position inside it into the lower ones
	private long locate(int value) {
		int offset = 0;
		// Stays -1 if the position lies past every section.
		long location = -1;
		for (int i = 0; i < sections.size(); i++) {
			// Example: with counts 3 and 5, position 4 fails 4 < 3, so offset becomes 3; then 4 <
			// 8 holds, giving section 1, item 1.
			if (value < offset + sections.get(i).getCount(this)) {
				location = (long) i << 32 | (value - offset);
				break;
			}
			offset += sections.get(i).getCount(this);
		}
		return location;
	}

	@Override
	public final int getItemCount() {
		int count = countItems();
		// Example: all sections at 0 with a factory gives 1 row; without a factory, 0.
		return count == 0 && emptyFactory != null ? 1 : count;
	}

	private int countItems() {
		int n = 0;
		for (Section section : sections) {
			n += section.getCount(this);
		}
		return n;
	}

	@Override
	public long getItemId(int position) {
		long location = locate(position);
		int section = sectionOf(location);
		int item = positionOf(location);
		return sections.get(section).getItemId(item);
	}

	// view type -2 stands for the empty view
	@Override
	public int getItemViewType(int position) {
		// When every section counts zero, the empty-view type is returned without locating the
		// position.
		return countItems() == 0 ? -2 : sections.get(sectionOf(locate(position))).getId();
	}

	public void recycle(ItemHolder holder) {
		// Calls the base method directly, because this class's onViewRecycled routes here and
		// would otherwise call back into itself.
		super.onViewRecycled(holder);
	}

	public void bind(ItemHolder holder, int position) {
		// Empty-view holders get no item; their factory fills the view.
		if (holder instanceof SectionViewHolder) {
			((SectionViewHolder) holder).bind(null, position);
		} else {
			long location = locate(position);
			int section = sectionOf(location);
			int item = positionOf(location);
			holder.bind(sections.get(section).getItem(item), item);
		}
	}

	public ItemHolder createHolder(ViewGroup parent, int viewType) {
		return viewType == -2 ? emptyFactory.createHolder(this, parent) :
				sectionById.get(viewType).createHolder(this, parent);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createHolder(parent, viewType);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bind((ItemHolder) holder, position);
	}

	@Override
	public void onViewRecycled(RecyclerView.ViewHolder holder) {
		recycle((ItemHolder) holder);
	}

	public MultiTypeAdapter addSection(@NonNull Section section) {
		return addSectionAt(section, getSectionCount());
	}

	public MultiTypeAdapter addSectionAt(@NonNull Section section, int index) {
		sections.add(index, section);
		sectionById.put(section.getId(), section);
		notifyDataSetChanged();
		return this;
	}

	public int getSectionCount() {
		return sections.size();
	}

	public void setEmptyFactory(@Nullable SectionFactory emptyFactory) {
		this.emptyFactory = emptyFactory;
	}
}
