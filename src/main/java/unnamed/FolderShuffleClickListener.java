package unnamed;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import net.drameza.app.music.activity.FolderActivity;
import net.drameza.app.music.activity.FolderActivity$$ViewBinder;

/**
 * Debounced click handler that shuffles everything in the current folder.
 */
public class FolderShuffleClickListener extends DebouncingOnClickListener {


    final FolderActivity$$ViewBinder binder;
    final FolderActivity activity;

    public FolderShuffleClickListener(FolderActivity$$ViewBinder binder, FolderActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override public void doClick(
            View view
            ) {
        activity.shuffleAll();
    }

}
