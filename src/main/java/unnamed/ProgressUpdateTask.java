/*
 * Runs on the UI thread to push the current playback position into the seek bar, unless the user
 * is seeking, and into the elapsed-time text, then passes it to each progress listener registered
 * with MusicController.
 */
package unnamed;

import net.drameza.app.music.activity.PlaybackActivity;

class ProgressUpdateTask implements Runnable {

    final PlaybackActivity activity;

    ProgressUpdateTask(PlaybackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        final int position = MusicController.getPosition();

        // stop setting progress when user is seeking
        if (!activity.isSeeking())
            activity.mSeekbar.setProgress(position);

        activity.mTextCurrentTime.setTime(position);

        // The listener loop sits inside the try, so an exception from one listener is printed and
        // the listeners after it are skipped for this update.
        try {
            // call listeners on progress
            if (!MusicController.getProgressListeners().isEmpty())
                for (ProgressListener callback : MusicController.getProgressListeners())
                    callback.onProgressChanged(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
