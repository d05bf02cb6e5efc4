/*
 * Supplies the title and detail text shown for a playlist with no songs, read from string
 * resources through the playlist activity, and returns no button label.
 */
package unnamed;

import net.drameza.app.music.R;
import net.drameza.app.music.activity.PlaylistActivity;

public class EmptyPlaylistMessage extends EmptyViewFactory {
    final PlaylistActivity activity;

    public EmptyPlaylistMessage(PlaylistActivity activity) {
        super(activity);
        this.activity = activity;
    }

    public String getEmptyTitle() {
        return this.activity.getString(R.string.empty_playlist);
    }

    public String getEmptyMessage() {
        return this.activity.getString(R.string.empty_playlist_detail);
    }

    public String getEmptyButtonText() {
        return "";
    }

    /**
     * Adds nothing to the base refresh.
     */
    public void refresh() {
        super.refresh();
    }
}
