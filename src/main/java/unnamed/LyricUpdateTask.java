/*
 * Applies a fetch result to the lyric view on the thread that runs the view's handler. A null or
 * empty result notifies the listener, hides the lyrics and records the song as having none.
 * Otherwise the text goes to the controller, the lyrics are shown and the listener is told they
 * are ready.
 */
package unnamed;

import android.text.TextUtils;


class LyricUpdateTask implements Runnable {
	final LyricViewCallback callback;
	final String lyric;
	
	LyricUpdateTask(LyricViewCallback callback, String lyric) {
		this.callback = callback;
		this.lyric = lyric;
	}
	
	@Override
	public void run() {
		// Set first so the view stays marked empty if reading the lyric throws.
		this.callback.view.setLyricEmptyState(true);
		
		try {
			if(TextUtils.isEmpty(this.lyric)) {
				if(this.callback.view.getLyricListener() != null) {
					this.callback.view.getLyricListener().onNoLyric();
					this.callback.view.getLyricListener().onLyricsRefresh();
				}
				
				//本地缓存没歌词记录
				this.callback.view.hideLyrics();
				
				if(this.callback.song != null) {
					LyricPrefs.getInstance(this.callback.view.getContext()).markNoLyric(String.valueOf(this.callback.song.getId()));
				}
			} else {
				this.callback.view.getLrcController().read(this.lyric);
				this.callback.view.showLyrics();
				this.callback.view.setLyricEmptyState(false);
				
				if(this.callback.view.getLyricListener() != null) {
					this.callback.view.getLyricListener().onLyricReady();
					this.callback.view.getLyricListener().onLyricsRefresh();
				}
			}
			
			return;
		} catch (Exception e) {
			
		}
	}
}
