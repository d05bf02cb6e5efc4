/*
 * Turns media-button broadcasts into MusicController calls, acting only on key-up events.
 * Dedicated play, pause, next and previous keys act at once. The headset hook counts presses that
 * arrive within clickTimeout of the previous one and delays acting until that window closes. One,
 * two and three presses post PlayPauseAction, SkipNextAction and SkipPreviousAction. A fourth
 * quick press toggles play/pause at once. Each new hook press cancels the action still pending
 * before it schedules the one for the new count.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.KeyEvent;

public class MediaButtonReceiver extends BroadcastReceiver {
    /**
     * These are static, so the pending action, the click count and timing are shared across
     * receiver instances: the system makes a new receiver for each broadcast.
     */
    private static Handler handler = new Handler();
    /**
     * Milliseconds. This is both the largest gap between presses that still counts as one group
     * and the delay before a scheduled action runs.
     */
    private static long clickTimeout = 400;
    private static long lastClickTime = 0L;
    /**
     * Set back to 0 after a fourth-press toggle. The next press then becomes 1 either way: it is
     * incremented from 0 if quick, or reset to 1 if not.
     */
    static int clickCount = 1;

    private static Runnable pendingAction;

    public MediaButtonReceiver() { }

    @Override
    public void onReceive(Context context, Intent intent) {
        if(Intent.ACTION_MEDIA_BUTTON.equals(intent.getAction())) {
            // Assumes the intent carries a key event; a media-button broadcast without one would
            // fail on the next line.
            KeyEvent event = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
            // Only key-up is handled, so each physical press is counted once rather than on both
            // down and up.
            if(event.getAction() == KeyEvent.ACTION_UP) {
                long currentTime = event.getEventTime();
                switch (event.getKeyCode()) {
                    case KeyEvent.KEYCODE_HEADSETHOOK:
                        // Cancels the earlier press's posted action, so only the action for the
                        // final count in a group ever runs.
                        handler.removeCallbacks(pendingAction);

                        // Example: presses at 1000, 1300 and 1600 ms give counts 1, 2 and 3, so
                        // only SkipPreviousAction runs, 400 ms after the third press. A press at
                        // 1500 after one at 1000 gives a 500 ms gap and restarts the count at 1.
                        if ((currentTime - lastClickTime) < clickTimeout) {
                            clickCount++;
                        } else {
                            clickCount = 1;
                        }
                        lastClickTime = currentTime;

                        switch (clickCount) {
                            case 1:
                                scheduleSingleClick();
                                break;
                            case 2:
                                scheduleDoubleClick();
                                break;
                            case 3:
                                scheduleTripleClick();
                                break;
                            default:
                                // The fourth press acts immediately and posts nothing, since the
                                // action for the third press was just removed.
                                MusicController.togglePlayPause();
                                clickCount = 0;
                                break;
                        }
                        break;
                    case KeyEvent.KEYCODE_MEDIA_NEXT:
                        MusicController.skipNext();
                        break;
                    case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                        MusicController.skipPrevious();
                        break;
                    case KeyEvent.KEYCODE_MEDIA_PAUSE:
                        MusicController.pause();
                        break;
                    case KeyEvent.KEYCODE_MEDIA_PLAY:
                        MusicController.play();
                        break;
                    case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                        MusicController.togglePlayPause();
                        break;
                }
            }
        }
    }

    /**
     * pendingAction is stored so that a following press can remove it from the handler before it
     * fires.
     */
    private void scheduleSingleClick() {
        pendingAction = new PlayPauseAction();
        handler.postDelayed(pendingAction, clickTimeout);
    }

    private void scheduleDoubleClick() {
        pendingAction = new SkipNextAction();
        handler.postDelayed(pendingAction, clickTimeout);
    }

    private void scheduleTripleClick() {
        pendingAction = new SkipPreviousAction();
        handler.postDelayed(pendingAction, clickTimeout);
    }
}
