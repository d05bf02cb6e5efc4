package unnamed;

import android.media.MediaScannerConnection;
import android.net.Uri;

import net.drameza.app.music.player.MusicScanService;

/**
 * MediaScannerConnection callback that posts each finished path to the service's main handler as a
 * ScanProgressRunnable, so progress bookkeeping runs on the main thread. The uri argument is not
 * used.
 */
public class ScanCompletedListener
    implements MediaScannerConnection.OnScanCompletedListener {
    final MusicScanService service;

    public ScanCompletedListener(MusicScanService service) {
        this.service = service;
    }

    public void onScanCompleted(String path, Uri uri) {
        service.getMainHandler()
                .post(new ScanProgressRunnable(service, path));
    }
}
