package unnamed;

/**
 * Triple headset press: goes back to the previous song.
 */
class SkipPreviousAction implements Runnable {
    @Override
    public void run() {
        MusicController.skipPrevious();
    }
}
