/*
 * Drives the playback screen's progress display. run loops on its own thread, posting a
 * ProgressUpdateTask to the UI thread every 200 ms until the running flag is cleared by stop or
 * onRefresh. As a playback listener, onRefresh sets the flag from whether music is playing and
 * starts the activity's progress thread when playback has just begun and that thread was never
 * started.
 */
package unnamed;

import net.drameza.app.music.activity.PlaybackActivity;
import net.drameza.app.music.model.Song;

public class ProgressPoller implements Runnable, PlaybackListener {

    final PlaybackActivity activity;
    private final Runnable progressTask;
    /**
     * Volatile because run reads it on the polling thread while stop and onRefresh write it from
     * other threads.
     */
    private volatile boolean running;

    public ProgressPoller(PlaybackActivity activity) {
        this.activity = activity;
        progressTask = new ProgressUpdateTask(activity);
    }

    public void stop() {
        running = false;
    }

    @Override
    public void onSongChanged(final Song song) {

    }

    public boolean isRunning() {
        return running;
    }

    @Override
    public void onRefresh() {
        final boolean wasRunning = running;

        running = MusicController.isPlaying();

        // start again if not running
        // and about to
        // The activity may have started its thread already, and a thread starts only once.
        Thread thread = activity.getProgressThread();
        if (!wasRunning && running && thread != null && thread.getState() == Thread.State.NEW) {
            thread.start();
        }
    }

    @Override
    public void run() {
        running = true;
        while (running) {
            activity.runOnUiThread(progressTask);
            try {
                // Interruptions are ignored; only the running flag ends the loop.
                Thread.sleep(200);
            } catch (Exception e) {
                // noop
            }
        }
    }
}
