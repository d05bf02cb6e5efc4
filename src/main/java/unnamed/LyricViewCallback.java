/*
 * Receives a fetch result on the fetching thread and posts a LyricUpdateTask to the view's
 * handler, so view changes run on that handler's thread.
 */
package unnamed;

import net.drameza.app.music.lrc.LListView;
import net.drameza.app.music.model.Song;

public class LyricViewCallback implements LyricCallback {
	final LListView view;
	final Song song;
	
	public LyricViewCallback(LListView view, Song song) {
		this.view = view;
		this.song = song;
	}
	
	@Override
	public void onLyricsFetched(String lyrics) {
		this.view.getLyricHandler().post(new LyricUpdateTask(this, lyrics));
	}
}
