/*
 * Updates LyricFragment's empty-text view from lyric events. A missing lyric shows the fragment's
 * empty text, ready lyrics hide it, and cleared lyrics show the network-empty message; reset and
 * refresh do nothing.
 */
package unnamed;

import android.view.View;

import net.drameza.app.music.R;
import net.drameza.app.music.fragment.LyricFragment;

public class LyricStateListener implements LyricViewListener {
    final LyricFragment fragment;

    public LyricStateListener(LyricFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPlaybackReset() {
        // ignored
    }

    @Override
    public void onNoLyric() {
        // Any exception from showEmptyText is swallowed, leaving the view as it was.
        try {
            fragment.showEmptyText();
        } catch (Exception e) {
            // ignored
        }
    }

    @Override
    public void onLyricReady() {
        fragment.mEmptyText.setVisibility(View.GONE);
    }

    @Override
    public void onLyricCleared() {
        fragment.mEmptyText.setText(fragment.getString(R.string.empty_network));
        fragment.mEmptyText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLyricsRefresh() {
        //ignored
    }
}
