package unnamed;

import android.view.View;

import net.drameza.app.music.model.Song;

/**
 * Holds the song and position captured at bind time. A click is dropped while the adapter has no
 * listener.
 */
class QueueItemClickListener2 implements View.OnClickListener {
	final QueueAdapter owner;
	final Song song;
	final int position;

	QueueItemClickListener2(QueueAdapter caller, Song song, int position) {
		this.owner = caller;
		this.song = song;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (owner.listener != null) {
			owner.listener.onItemClick(v, song, position);
		}
	}
}
