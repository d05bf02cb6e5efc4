package unnamed;

/**
 * Double headset press: skips to the next song.
 */
class SkipNextAction implements Runnable {
    @Override
    public void run() {
        MusicController.skipNext();
    }
}
