package unnamed;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import net.drameza.app.music.activity.PlaybackActivity;
import net.drameza.app.music.activity.PlaybackActivity$$ViewBinder;

/**
 * Debounced click handler that changes the repeat mode for the track.
 */
public class PlaybackRepeatClickListener extends DebouncingOnClickListener {


    final PlaybackActivity$$ViewBinder binder;
    final PlaybackActivity activity;

    public PlaybackRepeatClickListener(PlaybackActivity$$ViewBinder binder, PlaybackActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override public void doClick(
            View view
            ) {
        activity.doRepeatTrack();
    }

}
