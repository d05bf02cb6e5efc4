/*
 * Callback contract with two events: a refresh and a change to the given song.
 */
package unnamed;

import net.drameza.app.music.model.Song;

public interface PlaybackListener {

    void onRefresh();

    void onSongChanged(Song song);
}
