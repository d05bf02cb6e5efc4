package unnamed;

/**
 * Double headset press: skips to the next song.
 */
class SkipNextAction implements Runnable {
    final MediaButtonReceiver receiver;

    SkipNextAction(MediaButtonReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        MusicController.skipNext();
    }
}
