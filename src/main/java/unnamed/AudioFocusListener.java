package unnamed;

import android.media.AudioManager;

import net.drameza.app.music.player.MusicService;

/**
 * Holds the music service, but focus changes have no effect.
 */
public class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    final MusicService service;

    public AudioFocusListener(MusicService service) {
        this.service = service;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        // Focus changes are ignored
    }
}
