/*
 * List adapter for lyric lines: each row shows an item's name, and when highlighting is on, the
 * row at the selected index is drawn orange at size 18 while the others use the unselected color
 * at size 14. setSelectedPosition only stores the index; rows change when getView next runs for
 * them.
 */
package unnamed;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import net.drameza.app.music.R;

public class LyricAdapter extends BaseListAdapter<IdentifiedItem> {
	/**
	 * Index 0 is highlighted until another index is set.
	 */
	private int selectedPosition = 0;
	private float selectedTextSize = 18;
	private float unselectedTextSize = 14;
	private boolean highlightSelected = true;

	public LyricAdapter(Context context) {
		super(context, R.layout.li_lyric);
	}

	public void setSelectedPosition(int index) {
		selectedPosition = index;
	}

	@Override
	public long getItemId(int position) {
		// Row ids are positions, so a line's id changes when lines shift.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(getLayoutResId(), null);
		}
		TextView lyric = ViewFinder.findViewCached(convertView, R.id.text);
		// The bounds check keeps an out-of-range position from reading an item; the row then keeps
		// its old text but still gets styled.
		if (position >= 0 && position < getCount()) {
			lyric.setText(getItem(position).getName());
		}
		if (highlightSelected) {
			if (selectedPosition == position) {
				lyric.setTextColor(ContextCompat.getColor(getContext(), R.color.orange));
				lyric.setTextSize(selectedTextSize);
			} else {
				lyric.setTextColor(ContextCompat.getColor(getContext(), R.color.lyric_unselect_color));
				lyric.setTextSize(unselectedTextSize);
			}
		} else {
			lyric.setTextColor(ContextCompat.getColor(getContext(), R.color.lyric_unselect_color));
			lyric.setTextSize(unselectedTextSize);
		}
		return convertView;
	}

	@Override
	public boolean isEmpty() {
		// Empty when there is no item list or it holds no rows.
		return getItems() == null || getCount() == 0;
	}

}
