/*
 * Binder given to bound clients, carrying the MusicService it was built with so callers can reach
 * that instance.
 */
package unnamed;

import android.os.Binder;

import net.drameza.app.music.player.MusicService;

/**
 * Hands the bound MusicService to the activities.
 */
public class ServiceBinder extends Binder {
    final MusicService service;

    public ServiceBinder(MusicService service) {
        this.service = service;
    }

    public MusicService getService() {
        return service;
    }
}
