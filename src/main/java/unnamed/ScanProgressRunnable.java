package unnamed;

import net.drameza.app.music.player.MusicScanService;

public class ScanProgressRunnable implements Runnable {
    String path;
    final MusicScanService service;

    public ScanProgressRunnable(MusicScanService service, String path) {
        this.service = service;
        this.path = path;
    }

    /**
     * Completions that arrive in pendingPaths order advance scanCount by one. Any other path jumps
     * scanCount to that path's index, and an unknown path leaves it unchanged.
     */
    public void run() {
        if (service.scanCount + 1 < service.getPendingPaths().size()
                && service.getPendingPaths().get(service.scanCount + 1).equals(this.path)) {
            service.scanCount++;
        } else {
            int position = service.getPendingPaths().indexOf(this.path);
            if (position > -1) {
                service.scanCount = position;
            }
        }
        // Example: with 4 pending paths and scanCount 1, (1 + 1) * 100 / 4 = 50, so the step
        // becomes 50. Reaching index 3 gives 100, which calls finishScan.
        int progress = (service.scanCount + 1) * 100 / service.getPendingPaths().size();
        if (progress >= 100) {
            service.finishScan();
        } else {
            service.setScanStep(progress);
        }
    }
}
