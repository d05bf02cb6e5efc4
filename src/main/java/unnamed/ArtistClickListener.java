package unnamed;

import android.app.Activity;

import net.drameza.app.music.activity.ArtistActivity;

/**
 * Empty view of an artist's albums and songs.
 */
public class ArtistClickListener extends ActivityItem {
    public ArtistClickListener(ArtistActivity artistActivity, Activity activity) {
        super(activity);
    }
}
