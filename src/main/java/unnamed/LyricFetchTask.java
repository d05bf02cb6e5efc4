/*
 * Work run on LyricFetcher's background thread: looks up lyrics for one song through
 * LyricSourceManager, keyed by the song id as a string, and hands the result, possibly empty, to
 * the callback. Exceptions are printed and no callback is made.
 */
package unnamed;

import net.drameza.app.music.model.Song;

class LyricFetchTask implements Runnable {
    final LyricFetcher owner;
    final Song song;
    final LyricCallback callback;
	
	LyricFetchTask(LyricFetcher owner, Song song, LyricCallback callback) {
        this.owner = owner;
        this.song = song;
        this.callback = callback;
    }
	
	@Override
	public void run() {
		try {
			String lyric = LyricSourceManager.getInstance().findLyrics(String.valueOf(this.song.getId()), this.song.getTitle(), this.song.getArtist());
			
			// A fetch stopped meanwhile keeps its result from the view, which has moved on.
			if (this.callback != null && !Thread.currentThread().isInterrupted()) {
				this.callback.onLyricsFetched(lyric);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
