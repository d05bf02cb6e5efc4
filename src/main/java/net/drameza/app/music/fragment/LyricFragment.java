/*
 * Shows the current song's lyrics in an LListView and keeps them in step with playback. On resume
 * it loads the current song's lyrics and registers with MusicController for song changes and
 * progress; on pause it removes both listeners. A song change clears the list and loads the new
 * song, and each progress update seeks the list to that position.
 */
package net.drameza.app.music.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import net.drameza.app.music.R;
import net.drameza.app.music.lrc.LListView;
import net.drameza.app.music.model.Song;

import unnamed.LayoutFragment;
import unnamed.LyricStateListener;
import unnamed.PlaybackListener;
import unnamed.ProgressListener;
import unnamed.MusicController;

public class LyricFragment extends LayoutFragment implements PlaybackListener, ProgressListener {

	@Bind(R.id.empty_text)
	public TextView mEmptyText;

	@Bind(R.id.list)
	LListView mLyricListView;

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_list;
	}

	@Override
	protected void initViews(View view) {
		mLyricListView.setLyricListener(new LyricStateListener(this));
	}

	private void loadLyric(Song song) {

		// With no song the list is left as it is, so after a song change it stays cleared.
		if (song == null) {
			return;
		}
		mLyricListView.updateLyrics(song);
	}

	public void showEmptyText() {
		mEmptyText.setText(getString(R.string.empty_lr));
		mEmptyText.setVisibility(View.VISIBLE);
	}

	@Override
	public void onSongChanged(Song song) {
		mLyricListView.clear();
		loadLyric(song);
	}

	@Override
	public void onRefresh() {
	}

	@Override
	public void onProgressChanged(int current) {
		try {
			// Exceptions from seeking are logged so a progress update cannot end the callback with
			// an error.
			mLyricListView.seekTo(current);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onDestroy() {
		try {
			// mLyricListView is null once the binder's unbind has run, hence the check.
			if(mLyricListView != null)
				mLyricListView.clear();
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		MusicController.removePlaybackListener(this);
		MusicController.removeProgressListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Lyrics load before the listeners are added, so the current song shows even without a
		// song-change event.
		loadLyric(MusicController.getCurrentSong());
		MusicController.addPlaybackListener(this);
		MusicController.addProgressListener(this);
	}
}
