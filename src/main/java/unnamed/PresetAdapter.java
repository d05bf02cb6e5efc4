/*
 * Builds each preset row with direct view lookups and shows the remove button only for the
 * matching custom value. Every getView attaches new select and remove click objects, so a recycled
 * view always reports the preset it now shows.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import net.drameza.app.music.R;

/**
 * Lists playback presets. Row and remove clicks go to one PresetEventListener, which may be
 * unset.
 */
public class PresetAdapter extends BaseListAdapter<EqualizerPreset> {
	/**
	 * Package-private so both click classes read it when a click happens, so a listener set after
	 * the rows were built still gets the clicks.
	 */
	PresetEventListener listener;

	public PresetAdapter(Context context) {
		super(context, R.layout.item_preset);
	}

	public void setListener(PresetEventListener listener) {
		this.listener = listener;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflating with a null parent gives the row root no layout params from a parent.
			convertView = LayoutInflater.from(getContext()).inflate(getLayoutResId(), null);
		}
		TextView title = (TextView) convertView.findViewById(R.id.preset_title);
		ImageView iconView = (ImageView) convertView.findViewById(R.id.preset_icon);
		ImageView removeButton = (ImageView) convertView.findViewById(R.id.remove_preset);

		final EqualizerPreset preset = getItem(position);

		// only presets of mode 1 can be removed
		if (preset.getCustom() == 1) {
			removeButton.setVisibility(View.VISIBLE);
		} else {
			removeButton.setVisibility(View.GONE);
		}

		// The remove listener is attached even while the button is hidden.
		removeButton.setOnClickListener(new PresetRemoveClickListener(this, preset));

		title.setText(preset.getName());
		iconView.setImageResource(preset.getIcon());
		convertView.setOnClickListener(new PresetSelectClickListener(this, preset));
		return convertView;
	}
}
