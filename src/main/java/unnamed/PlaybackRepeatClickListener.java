/*
 * Calls the playback screen's repeat action when its view is clicked, through the debouncing
 * doClick.
 */
package unnamed;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import net.drameza.app.music.activity.PlaybackActivity;

public class PlaybackRepeatClickListener extends DebouncingOnClickListener {


    final PlaybackActivity activity;

    public PlaybackRepeatClickListener(PlaybackActivity activity) {
        this.activity = activity;
    }

    @Override public void doClick(
            View view
            ) {
        activity.doRepeatTrack();
    }

}
