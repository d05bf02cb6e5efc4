package unnamed;

import android.app.Activity;

import net.drameza.app.music.activity.AlbumActivity;

/**
 * Empty view of an album's song list.
 */
public class AlbumEmptyView extends EmptyViewFactory {
    public AlbumEmptyView(AlbumActivity albumActivity, Activity activity) {
        super(activity);
    }
}
