package unnamed;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import net.drameza.app.music.activity.PlaybackActivity;
import net.drameza.app.music.activity.PlaybackActivity$$ViewBinder;

/**
 * Debounced click handler that moves to the previous track.
 */
public class PlaybackPrevClickListener extends DebouncingOnClickListener {


    final PlaybackActivity$$ViewBinder binder;
    final PlaybackActivity activity;

    public PlaybackPrevClickListener(PlaybackActivity$$ViewBinder binder, PlaybackActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override public void doClick(
            View view
            ) {
        activity.prev();
    }

}
