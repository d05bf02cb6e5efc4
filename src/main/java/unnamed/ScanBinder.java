package unnamed;

import android.os.Binder;

import net.drameza.app.music.player.MusicScanService;

/**
 * Binder that only holds the MusicScanService it was created with; same-package code reads it
 * through the field.
 */
public class ScanBinder extends Binder {
    final MusicScanService service;

    public ScanBinder(MusicScanService service) {
        this.service = service;
    }
}
