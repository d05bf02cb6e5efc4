/*
 * Shows the current song's artwork, title and artist, reading them from MusicController on resume
 * and on every onRefresh call. The fragment is a playback listener between onResume and onPause,
 * so updates reach it only while it is resumed. The last song shown is cached, so the album-art
 * bitmap is fetched and set only when the song differs. The two text views are rewritten on every
 * refresh.
 */
package net.drameza.app.music.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import net.drameza.app.music.R;
import net.drameza.app.music.model.Song;

import unnamed.LayoutFragment;
import unnamed.MusicController;
import unnamed.PlaybackListener;

public class NowPlayingFragment extends LayoutFragment implements PlaybackListener {
    @Bind(R.id.imageArtwork)
    ImageView mImageArtwork;
    @Bind(R.id.textSongTitle)
    TextView mTextSongTitle;
    @Bind(R.id.textArtistName)
    TextView mTextArtistName;
    /**
     * Song whose artwork was last applied. It is null until the first refresh, so the first
     * refresh always loads artwork.
     */
    private Song currentSong = null;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_nowplaying;
    }

    @Override
    protected void initViews(View view) {
        // A TextView with marquee ellipsizing scrolls its text only while it is selected.
        mTextSongTitle.setSelected(true);

    }

    @Override
    public void onSongChanged(Song song) {

    }

    @Override
    public void onRefresh() {
        try {
            Song s = MusicController.getCurrentSong();
            // A change is found by equals. If s is null it still counts as a change, and a null
            // bitmap from getAlbumArt falls back to the default drawable.
            if (currentSong == null || !currentSong.equals(s)) {
                Bitmap albumArt = MusicController.getAlbumArt();
                if (albumArt == null) {
                    mImageArtwork.setImageResource(R.drawable.art_default);
                } else {
                    mImageArtwork.setImageBitmap(albumArt);
                }
                currentSong = s;
            }
            if (s != null) {
                mTextSongTitle.setText(s.getTitle());
                mTextArtistName.setText(s.getArtist());
            } else {
                mTextSongTitle.setText(R.string.nothing_playing);
                mTextArtistName.setText(R.string.unknown_artist);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onPause() {
        super.onPause();
        MusicController.removePlaybackListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MusicController.addPlaybackListener(this);
        // Refreshes at once so the views are current without waiting for a callback.
        onRefresh();
    }
}
