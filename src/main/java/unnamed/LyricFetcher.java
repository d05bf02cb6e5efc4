package unnamed;

import net.drameza.app.music.model.Song;

/**
 * Runs at most one lyric fetch thread at a time.
 */
public class LyricFetcher {
	private Thread fetchThread;
	
	public void stop() {
		try {
			if (this.fetchThread != null) {
				// Interrupting does not stop blocking network I/O; the thread then skips the
				// callback.
				this.fetchThread.interrupt();
				this.fetchThread = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void fetch(Song song, LyricCallback callback) {
		// While a thread reference is held, further calls do nothing, and it is cleared only by
		// stop().
		if (this.fetchThread == null) {
			this.fetchThread = new Thread(new LyricFetchTask(this, song, callback));
			this.fetchThread.start();
		}
	}
}
