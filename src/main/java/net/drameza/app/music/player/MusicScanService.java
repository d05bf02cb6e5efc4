package net.drameza.app.music.player;

import android.app.Service;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.provider.MediaStore;
import android.support.v7.app.NotificationCompat;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.TreeSet;

import net.drameza.app.music.R;

import unnamed.AppUtils;
import unnamed.MediaScanTask;
import unnamed.ProgressType;
import unnamed.ScanBinder;
import unnamed.ScanCompletedListener;
import unnamed.ScanProgress;
import unnamed.ScanScope;

/**
 * Started service that scans external storage and then feeds the files it finds to the platform
 * media scanner. It stops itself through finishScan once pendingPaths is empty.
 */
public class MusicScanService extends Service {

    // Service binder
    private IBinder binder;
    // Directory to scan
    private String musicDirectory;
    // Store files scanned of media scanner task
    private TreeSet<File> scannedFiles;
    // Store files that is pending for scanning into the Android media database
    private ArrayList<String> pendingPaths;
    // Android projection
    private static final String[] projection = new String[]{
            MediaStore.Audio.Media.DATA,
            MediaStore.Audio.Media.DATE_MODIFIED,
    };
    // A handler pointing to main/UI thread. Used to update UI elements
    private Handler mainHandler;
    public int scanCount;
    // Current scan step
    private int scanStep;
    // Notification builder
    private NotificationCompat.Builder notificationBuilder;

    /**
     * Initialize variables and instances
     */
    {
        // Created in the instance initializer, so it is bound to the thread that constructs the
        // service, which is the main thread.
        mainHandler = new Handler();
        binder = new ScanBinder(this);
        // Fixed folder under external storage. Only its .nomedia file is touched here; the scan
        // task below is given the whole external storage root instead.
        musicDirectory = Environment.getExternalStorageDirectory().getPath()
                + File.separator + "ZingMp3";
    }

    /**
     * Returns the pending paths for scanning
     */
    public ArrayList getPendingPaths() {
        // These accessors hand out the live collections rather than copies, so a caller's changes
        // show up directly in the service.
        return pendingPaths;
    }

    /**
     * Returns the current scanned files
     */
    public TreeSet getScannedFiles() {
        return scannedFiles;
    }

    /**
     * Returns the current music directory
     */
    public String getMusicDirectory() {
        return musicDirectory;
    }

    /**
     * Return the main handler
     */
    public Handler getMainHandler() {
        return mainHandler;
    }

    /**
     * Returns the notification builder
     */
    public NotificationCompat.Builder getNotificationBuilder() {
        return notificationBuilder;
    }

    /**
     * Return the projection
     */
    public static String[] getProjection() {
        return projection;
    }

    /**
     * Update the pending paths
     */
    public void setPendingPaths(ArrayList pendingPaths) {
        // Replaces the list that scanFiles reads next.
        this.pendingPaths = pendingPaths;
    }

    /**
     * Used to create a scanner debug log
     */
    public static ScanProgress debugLog(int what) {
        return createDebugLog(what, "");
    }

    /************************************* SCANNER PROGRESS CREATION ******************************************/

    /**
     * Used to create a scanner debug log
     */
    public static ScanProgress createDebugLog(int what, String log) {
        // Debug, state and database logs differ only in which ScanProgress fields are filled:
        // state logs carry the state in the what slot and an empty text, and database logs carry a
        // path and an index.
        return new ScanProgress(ProgressType.DEBUG, what, log, 0);
    }

    /**
     * Used to create scanner state log
     */
    public static ScanProgress createStateLog(int state) {
        return new ScanProgress(ProgressType.STATE, state, "", 0);
    }

    /**
     * Used to create a scan database log
     */
    public static ScanProgress createDatabaseLog(String path, int index) {
        return new ScanProgress(ProgressType.DATABASE, 0, path, index);
    }

    /**
     * Deleter existing .nomedia file if available
     */
    private void deleteNoMediaFile() {
        try {
            // Must run before the scan: while a .nomedia file sits in the folder, the media
            // scanner skips the folder's files.
            File file = new File(musicDirectory + File.separator + ".nomedia");
            if (file.exists()) {
                file.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the scan progress notification
     */
    private void buildNotification() {
        // Build message notification
        notificationBuilder = new NotificationCompat.Builder(this);
        notificationBuilder.setContentTitle(getString(R.string.scanner_title))
                .setContentText(getString(R.string.scanner_progress))
                .setSmallIcon(R.drawable.ic_search_white_24dp);
    }

    /**
     * Used to finish the scan and stop the service.
     */
    public void finishScan() {
        // The listener is told first, then the foreground notification is removed, then the
        // service stops.
        AppUtils.refreshLibrary(this);
        stopForeground(true);
        stopSelf();
    }

    /**
     * Used to scan files with android's internal media database
     */
    public void scanFiles() {
        try {
            // No more files to be scanned
            if (pendingPaths.size() == 0) {
                finishScan();
            } else {
                // A null MIME type array lets the scanner infer each type from the file.
                // ScanCompletedListener receives a callback for every path.
                MediaScannerConnection.scanFile(
                        getApplicationContext(),
                        pendingPaths.toArray(new String[pendingPaths.size()]),
                        null,
                        new ScanCompletedListener(this)
                );
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Update the current scan step with the given parameter
     */
    public void setScanStep(int scanStep) {
        this.scanStep = scanStep;
    }

    /*************************************** SERVICE LIFE CYCLE *********************************************/

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Build the notification
        buildNotification();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            // Any other action, or a null intent redelivered after a sticky restart, starts no
            // scan.
            if (TextUtils.equals("com.music.media.ACTION_SCANNER", intent.getAction())) {
                // Must recreate the scanned files
                scannedFiles = new TreeSet<>();

                // Must delete the .nomedia first
                deleteNoMediaFile();

                // Start to scan files
                MediaScanTask scanTask = new MediaScanTask(this, null);
                // MediaScanTask is a raw AsyncTask: its doInBackground takes the array as a ScanScope[].
                scanTask.execute(new ScanScope[]{new ScanScope(Environment.getExternalStorageDirectory(), false)});
            }

        }
        // Sticky: after being killed the service may be restarted with a null intent, which the
        // check above ignores.
        return Service.START_STICKY;
    }
}
