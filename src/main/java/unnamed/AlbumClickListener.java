package unnamed;

import android.app.Activity;

import net.drameza.app.music.activity.AlbumActivity;

/**
 * Empty view of an album's song list.
 */
public class AlbumClickListener extends ActivityItem {
    public AlbumClickListener(AlbumActivity albumActivity, Activity activity) {
        super(activity);
    }
}
