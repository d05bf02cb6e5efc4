package unnamed;

/**
 * Marker type that selects ArtistLoadTask's public constructor; it has no members.
 */
public final class ArtistActivityAccess {
    private ArtistActivityAccess() {
    }
}
