/*
 * Asks the folder screen to shuffle all on a click, which the debouncing base class passes to
 * doClick.
 */
package unnamed;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import net.drameza.app.music.activity.FolderActivity;

public class FolderShuffleClickListener extends DebouncingOnClickListener {


    final FolderActivity activity;

    public FolderShuffleClickListener(FolderActivity activity) {
        this.activity = activity;
    }

    @Override public void doClick(
            View view
            ) {
        activity.shuffleAll();
    }

}
