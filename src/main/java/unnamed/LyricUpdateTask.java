package unnamed;

import android.text.TextUtils;

import net.drameza.app.music.lrc.LListView;

/**
 * Runs on the UI thread and loads the lyrics into the view or marks the song as having none.
 */
class LyricUpdateTask implements Runnable {
	final LyricViewCallback callback;
	final String lyric;
	
	LyricUpdateTask(LyricViewCallback callback, String lyric) {
		this.callback = callback;
		this.lyric = lyric;
	}
	
	@Override
	public void run() {
		// Starts out marked empty and is cleared only after the text is read.
		LListView.setLyricEmpty(this.callback.view, true);
		
		try {
			if(TextUtils.isEmpty(this.lyric)) {
				if(LListView.getLyricListener(this.callback.view) != null) {
					LListView.getLyricListener(this.callback.view).onNoLyric();
					LListView.getLyricListener(this.callback.view).onLyricsRefresh();
				}
				
				//本地缓存没歌词记录
				LListView.hideLyrics(this.callback.view);
				
				// Saving the no-lyric mark lets later lookups skip this song.
				if(this.callback.song != null) {
					LyricPrefs.getInstance(this.callback.view.getContext()).markNoLyric(String.valueOf(this.callback.song.getId()));
				}
			} else {
				LListView.getLrcController(this.callback.view).read(this.lyric);
				LListView.showLyrics(this.callback.view);
				LListView.setLyricEmpty(this.callback.view, false);
				
				if(LListView.getLyricListener(this.callback.view) != null) {
					LListView.getLyricListener(this.callback.view).onLyricReady();
					LListView.getLyricListener(this.callback.view).onLyricsRefresh();
				}
			}
			
			// Any exception from the view or the reader is swallowed, so it never leaves the
			// handler.
			return;
		} catch (Exception e) {
			
		}
	}
}
