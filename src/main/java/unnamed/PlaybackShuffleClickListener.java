/*
 * Calls the playback screen's shuffle action when its view is clicked, through the debouncing
 * doClick.
 */
package unnamed;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import net.drameza.app.music.activity.PlaybackActivity;

public class PlaybackShuffleClickListener extends DebouncingOnClickListener {


    final PlaybackActivity activity;

    public PlaybackShuffleClickListener(PlaybackActivity activity) {
        this.activity = activity;
    }

    @Override public void doClick(
            View view
            ) {
        activity.doShuffle();
    }

}
