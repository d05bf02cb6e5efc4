/*
 * Navigation header that inflates nav_header into itself and binds its cover, title and artist
 * views through ButterKnife. On request it copies the current song's title, artist and album art
 * from MusicController into them.
 */
package net.drameza.app.music.view;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import net.drameza.app.music.R;
import net.drameza.app.music.model.Song;

import unnamed.MusicController;

/**
 * 导航头部视图
 */
public class NavHeaderView extends LinearLayout {
	@Bind(R.id.album_art)
	ImageView cover;
	@Bind(R.id.song_title)
	TextView songTitle;
	@Bind(R.id.song_artist)
	TextView songArtist;

	public NavHeaderView(Context context) {
		super(context);
		initViews();
	}

	private void initViews() {
		// Binding has to come after inflation, because the bound ids only exist once nav_header
		// has been added to this layout.
		inflate(getContext(), R.layout.nav_header, this);
		ButterKnife.bind(this);
	}

	public void updateSongInfo() {
		// Any exception thrown while reading the song or setting views is printed, and the header
		// keeps whatever it showed before.
		try {
			Song playingSong = MusicController.getCurrentSong();
			if (playingSong != null) {
				songArtist.setText(playingSong.getArtist());
				songTitle.setText(playingSong.getTitle());
				if (MusicController.getAlbumArt() != null) {
					cover.setImageBitmap(MusicController.getAlbumArt());
				} else {
					// A song without album art shows the default artwork, so the previous song's
					// cover does not remain.
					cover.setImageResource(R.drawable.art_default);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
