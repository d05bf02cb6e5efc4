package unnamed;

import net.drameza.app.music.model.Song;

/**
 * Playback events that MusicService sends to its bound activity.
 */
public interface PlayerCallbacks {

    void onSongChanged(Song song);

    void onPlaying();

    void onPaused();

    void onStopped();

    void onSongEnded();

    void onPlayError();

    void onBufferingStarted();

    void onBufferingEnded();

    void onQueueChanged();

    void onQueueCleared();
}
