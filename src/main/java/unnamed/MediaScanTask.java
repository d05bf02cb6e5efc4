/*
 * Background media scan run for MusicScanService. doInBackground first walks the scope's root and
 * adds in-scope canonical paths to the service's scannedFiles set. It then broadcasts a scan-file
 * intent for each entry of the music directory. Next it reconciles the set against MediaStore,
 * trying up to three times. Finally it copies the set into pendingPaths and sets scanCount to -1.
 * onPostExecute then calls service.scanFiles on the main thread. Progress records pass through
 * publishProgress to onProgress. The untyped AsyncTask overrides only cast and forward to the
 * typed methods.
 */
package unnamed;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import net.drameza.app.music.R;
import net.drameza.app.music.player.MusicScanService;

public class MediaScanTask
        extends AsyncTask {
    final MusicScanService service;

    private MediaScanTask(MusicScanService service) {
        this.service = service;
    }

    /**
     * The listener argument is not stored; only the service is kept.
     */
    public MediaScanTask(MusicScanService service, ScanCompletedListener listener) {
        this(service);
    }

    private void scanDirectory(File directory, ScanScope scope) throws IOException {
        File[] files;
        // If the set already holds the directory, add returns false and the walk stops there.
        // Revisiting a canonical path that a link leads back to therefore ends instead of looping.
        // In-scope plain files are added here too.
        if (scope.shouldScan(directory, false) && service.getScannedFiles().add(directory)) {
            // A directory holding a .nomedia file is itself added, but its children are not
            // visited.
            if (directory.isDirectory() && !new File(directory, ".nomedia").exists()) {
                files = directory.listFiles();
                if (files != null) {
                    for (File file : files) {
                        // Canonical paths are used so that entries match the canonical Files that
                        // refreshDatabase adds and removes.
                        scanDirectory(file.getCanonicalFile(), scope);
                    }
                } else {
                    // listFiles returned null because the directory could not be read, so only a
                    // skip message is published.
                    publishProgress(new ScanProgress[]{MusicScanService.createDebugLog(R.string.skipping_folder_label,
                            " " + directory.getPath())});
                }
            }
        }
    }

    protected Void scanInBackground(ScanScope... scopes) {

        try {
            // An IOException while canonicalising ends the rest of the walk quietly; paths added
            // before it stay in the set.
            scanDirectory(scopes[0].getRoot(), scopes[0]);
        } catch (IOException e) {
        }

        // Refresh MediaStore database
        publishProgress(new ScanProgress[]{MusicScanService.createStateLog(R.string.progress_database_label)});
        try {
            // If the music directory can't be listed, the resulting exception is caught and
            // printed, and the scan goes on to the database step.
            for (File file : new File(service.getMusicDirectory()).listFiles()) {
                service.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                        Uri.parse("file://" + file.getPath())));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // refreshDatabase is tried at most three times, with a 1 s pause between tries. The
        // retrying message is published only before the second and third tries. Example: two
        // failures then a success leave retries = 2 and success = true, so the recovered message
        // is published.
        int retries = 0;
        boolean success = false;
        while (!success && retries < 3) {
            try {
                refreshDatabase(scopes[0]);
                success = true;
            } catch (Exception e) {
                if (++retries < 3) {
                    publishProgress(new ScanProgress[]{MusicScanService.createStateLog(R.string.db_error_retrying)});
                    SystemClock.sleep(1000);
                }
            }
        }

        if (retries > 0) {
            if (success) {
                publishProgress(new ScanProgress[]{MusicScanService.debugLog(R.string.db_error_recovered)});
            } else {
                publishProgress(new ScanProgress[]{MusicScanService.debugLog(R.string.db_error_failure)});
            }
        }

        // pendingPaths follows the set's iteration order. ScanProgressRunnable measures progress
        // by each completed path's index in this list.
        service.setPendingPaths(new ArrayList(service.getScannedFiles().size()));
        Iterator iterator = service.getScannedFiles().iterator();
        while (iterator.hasNext()) {
            service.getPendingPaths().add(((File) iterator.next()).getPath());
        }
        // Starting at -1 makes ScanProgressRunnable expect index 0 as the first completed path.
        service.scanCount = -1;
        return null;
    }

    protected void onScanFinished(Void result) {
        this.service.scanFiles();
    }

    /**
     * For each MediaStore row it decides whether the file still needs scanning. A file that is
     * missing, or changed on disk after the stored date_modified, is kept in scannedFiles if in
     * scope and dropped otherwise. Unchanged files are dropped. Example: date_modified 1000 and
     * lastModified 1001500 ms gives 1001 > 1000, so the file is rescanned.
     */
    protected void refreshDatabase(ScanScope scope) {
        Cursor cursor = service.getApplicationContext().getContentResolver().query(MediaStore.Files.getContentUri("external"),
                MusicScanService.getProjection(),
                null,
                null,
                null);
        // Column indexes come from the service's projection; getColumnIndex returns -1 for a
        // column it lacks.
        int dataIndex = cursor.getColumnIndex("_data");
        int dateIndex = cursor.getColumnIndex("date_modified");
        int count = cursor.getCount();

        // Until this thread has used more than 25 ms of CPU time, no progress is published. The
        // interval then becomes the row number plus one. Example: the threshold is passed at row
        // 40, so the interval is 41. Progress is then reported at rows 41, 82 and so on; with 1000
        // rows, row 82 reports 8%.
        int progressTimeInterval = 0;
        long startTime = SystemClock.currentThreadTimeMillis();
        long endTime;
        long elapsedTime = 0;
        String path;
        File file;
        for (int progress = 1; cursor.moveToNext(); ++progress) {
            try {
                path = cursor.getString(dataIndex);
                file = new File(path).getCanonicalFile();
                long dateModified = cursor.getLong(dateIndex);
                if (!file.exists() || file.lastModified() / 1000 > dateModified) {
                    if (scope.shouldScan(file, true)) {
                        service.getScannedFiles().add(file);
                    } else {
                        service.getScannedFiles().remove(file);
                    }
                } else {
                    service.getScannedFiles().remove(file);
                }

                if (progressTimeInterval == 0) {
                    endTime = SystemClock.currentThreadTimeMillis();
                    elapsedTime = endTime - startTime;
                    if (elapsedTime > 25) {
                        progressTimeInterval = progress + 1;
                    }
                } else if (progress % progressTimeInterval == 0) {
                    publishProgress(new ScanProgress[]{MusicScanService.createDatabaseLog(file.getPath(), progress * 100 / count)});
                }
            } catch (IOException e) {

            }
        }
        cursor.close();
    }

    /**
     * DATABASE records move the notification's progress bar and re-post the foreground
     * notification under a fixed id. STATE records reset the service's scan step to 0. DEBUG
     * records change nothing.
     */
    protected void onProgress(ScanProgress... progress) {
        switch (progress[0].getType()) {
            case DATABASE:
                service.getNotificationBuilder().setProgress(100, progress[0].getProgress(), false);
                service.startForeground(1848333, service.getNotificationBuilder().build());
                break;
            case STATE:
                service.setScanStep(0);
                break;
            case DEBUG:
                break;
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return scanInBackground((ScanScope[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        onScanFinished((Void) result);
    }

    @Override
    protected void onProgressUpdate(Object[] params) {
        onProgress((ScanProgress[]) params);
    }
}
