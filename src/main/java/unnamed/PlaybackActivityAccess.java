package unnamed;

/**
 * Marker type that selects BlurBackgroundTask's public constructor; it has no members.
 */
public final class PlaybackActivityAccess {
    private PlaybackActivityAccess() {
    }
}
