package unnamed;

/**
 * Callback run each time the library has been reloaded.
 */
public interface LibraryRefreshCallback {
    void onFinished();
}
