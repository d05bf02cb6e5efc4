/*
 * Provides the empty-state texts for PlaylistFragment from the fragment's string resources: a
 * title and a detail message, while the button text and hint return blank strings.
 */
package unnamed;

import android.app.Activity;

import net.drameza.app.music.R;
import net.drameza.app.music.fragment.PlaylistFragment;

public class PlaylistEmptyView extends EmptyViewFactory {
    final PlaylistFragment fragment;

    /**
     * @param fragment {@link net.drameza.app.music.fragment.PlaylistFragment}
     * @param activity {@link android.app.Activity}
     */
    public PlaylistEmptyView(PlaylistFragment fragment, Activity activity) {
        // The activity goes to EmptyViewFactory; this class uses the fragment only for getString.
        super(activity);
        this.fragment = fragment;
    }

    @Override
    public String getEmptyTitle() {
        return fragment.getString(R.string.empty_playlists);
    }

    @Override
    public String getEmptyMessage() {
        return fragment.getString(R.string.empty_playlists_detail);
    }

    @Override
    public String getEmptyButtonText() {
        return "";
    }

    @Override
    public String getEmptyHint() {
        return "";
    }
}
