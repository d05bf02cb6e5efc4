package unnamed;

/**
 * Single headset press: toggles play and pause.
 */
class PlayPauseAction implements Runnable {
    final MediaButtonReceiver receiver;

    PlayPauseAction(MediaButtonReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        MusicController.togglePlayPause();
    }
}
