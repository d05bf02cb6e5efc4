package unnamed;

import android.media.AudioManager;

/**
 * Focus changes have no effect.
 */
public class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {

    @Override
    public void onAudioFocusChange(int focusChange) {
        // Focus changes are ignored
    }
}
