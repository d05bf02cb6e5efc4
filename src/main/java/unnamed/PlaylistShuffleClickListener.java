package unnamed;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import net.drameza.app.music.activity.PlaylistActivity;

/**
 * Debounced click handler that starts shuffled playback of everything in the playlist screen.
 */
public class PlaylistShuffleClickListener extends DebouncingOnClickListener {
        final PlaylistActivity activity;

        public PlaylistShuffleClickListener(PlaylistActivity activity) {
            this.activity = activity;
        }

        public void doClick(View view) {
            this.activity.shuffleAll();
        }
}
