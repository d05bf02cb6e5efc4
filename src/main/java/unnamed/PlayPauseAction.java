package unnamed;

/**
 * Single headset press: toggles play and pause.
 */
class PlayPauseAction implements Runnable {
    @Override
    public void run() {
        MusicController.togglePlayPause();
    }
}
