/*
 * Skips to the next track on the playback screen when its view is clicked, through the debouncing
 * doClick.
 */
package unnamed;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import net.drameza.app.music.activity.PlaybackActivity;

public class PlaybackNextClickListener extends DebouncingOnClickListener {


    final PlaybackActivity activity;

    public PlaybackNextClickListener(PlaybackActivity activity) {
        this.activity = activity;
    }

    @Override public void doClick(
            View view
            ) {
        activity.next();
    }

}
