package unnamed;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import net.drameza.app.music.activity.PlaylistActivity;
import net.drameza.app.music.activity.PlaylistActivity$$ViewBinder;

/**
 * Debounced click handler that starts shuffled playback of everything in the playlist screen; the
 * binder reference is held but never read.
 */
public class PlaylistShuffleClickListener extends DebouncingOnClickListener {
    final PlaylistActivity$$ViewBinder binder;
        final PlaylistActivity activity;

        public PlaylistShuffleClickListener(PlaylistActivity$$ViewBinder binder, PlaylistActivity activity) {
            this.binder = binder;
            this.activity = activity;
        }

        public void doClick(View view) {
            this.activity.shuffleAll();
        }
}
