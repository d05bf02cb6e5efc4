package unnamed;

/**
 * Triple headset press: goes back to the previous song.
 */
class SkipPreviousAction implements Runnable {
    final MediaButtonReceiver receiver;

    SkipPreviousAction(MediaButtonReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        MusicController.skipPrevious();
    }
}
