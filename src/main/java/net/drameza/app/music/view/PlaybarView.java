/*
 * Compact player bar that inflates layout_playbar into itself and binds its cover, title, artist
 * and play button. A tap on the bar outside its buttons opens PlaybackActivity, while the next,
 * previous and play buttons forward to MusicController. Callers refresh the bar with
 * updateSongInfo after a song change and updatePlayState after play or pause, since nothing in
 * this class triggers those refreshes itself.
 */
package net.drameza.app.music.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import net.drameza.app.music.R;
import net.drameza.app.music.activity.PlaybackActivity;
import net.drameza.app.music.model.Song;

import unnamed.ActivityLauncher;
import unnamed.MusicController;

/**
 * 播放栏
 */
public class PlaybarView extends LinearLayout implements View.OnClickListener {
	@Bind(R.id.img_cover)
	ImageView imageCover;
	@Bind(R.id.tv_title)
	TextView mTextTitle;
	@Bind(R.id.tv_artist)
	TextView mTextArtist;
	@Bind(R.id.btn_play)
	ImageButton btnToggle;

	public PlaybarView(Context context) {
		super(context);
		initViews();
	}

	public PlaybarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public PlaybarView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initViews();
	}

	/**
	 * 初始化view
	 */
	private void initViews() {
		LayoutInflater.from(getContext()).inflate(R.layout.layout_playbar, this);
		ButterKnife.bind(this);
		// The bar is its own click listener, while the buttons have their own listeners. As a
		// result, onClick fires for taps on the bar's non-button area.
		setOnClickListener(this);
	}

	public void updateSongInfo() {
		try {
			Song playingSong = MusicController.getCurrentSong();
			// With no current song the bar keeps its previous text and cover.
			if (playingSong != null) {
				mTextTitle.setText(playingSong.getTitle());
				mTextArtist.setText(playingSong.getArtist());
				Bitmap bitmap = MusicController.getAlbumArt();
				if (bitmap != null) {
					imageCover.setImageBitmap(bitmap);
				} else {
					imageCover.setImageResource(R.drawable.art_default);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void updatePlayState() {
		// While playing, the button shows the pause icon, the action a tap would perform;
		// otherwise it shows play.
		btnToggle.setImageResource(MusicController.isPlaying() ? R.drawable.ic_player_v4_pause_selector : R.drawable.ic_player_v4_play_selector);
	}

	public void show() {
		setVisibility(View.VISIBLE);
	}

	public void hide() {
		// GONE removes the bar from layout so its space collapses, unlike INVISIBLE, which would
		// keep the space reserved.
		setVisibility(View.GONE);
	}

	@OnClick(R.id.btn_next)
	public void next() {
		MusicController.skipNext();
	}

	@Override
	public void onClick(View v) {
		// 启动播放界面
		ActivityLauncher.launch(getContext(), PlaybackActivity.class);
	}

	@OnClick(R.id.btn_prev)
	public void prev() {
		MusicController.skipPrevious();
	}

	@OnClick(R.id.btn_play)
	public void toggle() {
		MusicController.togglePlayPause();
	}
}
