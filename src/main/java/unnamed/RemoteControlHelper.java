/*
 * Static pass-throughs that hand a media-button receiver component to the given AudioManager;
 * undoing a registration needs the same ComponentName that was registered.
 */
package unnamed;

import android.content.ComponentName;
import android.media.AudioManager;

/**
 * Registers the media-button receiver with the audio manager.
 */
public final class RemoteControlHelper {

    public static void register(AudioManager audioManager, ComponentName receiver) {
        audioManager.registerMediaButtonEventReceiver(receiver);
    }

    public static void unregister(AudioManager audioManager, ComponentName receiver) {
        audioManager.unregisterMediaButtonEventReceiver(receiver);
    }
}
