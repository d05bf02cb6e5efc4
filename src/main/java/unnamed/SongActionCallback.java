package unnamed;

import net.drameza.app.music.model.Song;

/**
 * Notified when a song changes or a list needs reloading.
 */
public interface SongActionCallback {

    void onRefresh();

    void onSongChanged(Song song);
}
