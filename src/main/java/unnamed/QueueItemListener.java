/*
 * Receives queue row clicks with the clicked view, the song and its position.
 */
package unnamed;

import android.view.View;

import net.drameza.app.music.model.Song;

public interface QueueItemListener {
	void onItemClick(View v, Song item, int position);
}
