package unnamed;

import android.app.Activity;

import net.drameza.app.music.activity.ArtistActivity;

/**
 * Empty view of an artist's albums and songs.
 */
public class ArtistEmptyView extends EmptyViewFactory {
    public ArtistEmptyView(ArtistActivity artistActivity, Activity activity) {
        super(activity);
    }
}
