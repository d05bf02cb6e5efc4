/*
 * List adapter for the play queue: each row shows the title and "artist - album". The row and its
 * more button share one QueueRowClickListener, which reports the song, its position and the
 * clicked view to the QueueItemListener.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import net.drameza.app.music.R;
import net.drameza.app.music.model.Song;

public class QueueAdapter extends BaseListAdapter<Song> implements View.OnClickListener, ActionCallback {
	private View pressedView;
	/**
	 * Package-private so QueueRowClickListener reads the current listener when a click happens.
	 */
	QueueItemListener listener;

	public QueueAdapter(Context context) {
		super(context, R.layout.item_queue);
	}

	@Override
	public void onMenuAction(int index) {
	}

	public void setListener(QueueItemListener listener) {
		this.listener = listener;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			view = LayoutInflater.from(getContext()).inflate(getLayoutResId(), null);
		}
		Song song = getItem(position);

		TextView instanceTitle = ViewFinder.findViewCached(view, R.id.instanceTitle);
		TextView instanceDetail = ViewFinder.findViewCached(view, R.id.instanceDetail);

		instanceTitle.setText(song.getTitle());
		instanceDetail.setText(song.getArtist() + " - " + song.getAlbum());

		// A new listener for each getView ties a recycled view to the song and position it now
		// shows.
		QueueRowClickListener clickListener = new QueueRowClickListener(this, song, position);
		view.setOnClickListener(clickListener);
		// The same listener goes on the more button, so callers tell the two apart by the view
		// they receive.
		ViewFinder.findViewCached(view, R.id.instanceMore).setOnClickListener(clickListener);
		return view;
	}

	@Override
	public void onClick(View v) {
		pressedView = v;
	}
}
