package net.drameza.app.music;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import net.drameza.app.music.player.MusicService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The device's part for MusicService: Android creates the service, binds activities to it and
 * hands it the intents of startService; Robolectric only records them.
 *   MusicService service = ServiceHost.start();   // created, bindService answers with its binder
 *   ServiceHost.deliver(service);                 // runs the recorded startService intents
 */
public final class ServiceHost {
    private ServiceHost() {
    }

    public static MusicService start() {
        Application app = RuntimeEnvironment.getApplication();
        MusicService service = Robolectric.setupService(MusicService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, MusicService.class), service.onBind(null));
        deliver(service);
        return service;
    }

    public static void deliver(MusicService service) {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            // Robolectric records bindService intents here too; they carry no action
            if (intent.getAction() != null && intent.getComponent() != null
                    && MusicService.class.getName().equals(intent.getComponent().getClassName())) {
                service.onStartCommand(intent, 0, 1);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
