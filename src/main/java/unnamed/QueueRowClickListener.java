/*
 * Holds one queue row's song and position from the time the row was built, and forwards them with
 * the clicked view to the adapter's listener, skipping the call when none is set.
 */
package unnamed;

import android.view.View;

import net.drameza.app.music.model.Song;

class QueueRowClickListener implements View.OnClickListener {
	final QueueAdapter adapter;
	final Song song;
	final int position;

	QueueRowClickListener(QueueAdapter adapter, Song song, int position) {
		this.adapter = adapter;
		this.song = song;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (adapter.listener != null) {
			adapter.listener.onItemClick(v, song, position);
		}
	}
}
