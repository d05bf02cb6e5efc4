package unnamed;

import java.util.Comparator;

import net.drameza.app.music.model.Song;

/**
 * Orders songs by ascending trackNumber, and equal numbers compare as 0.
 */
public final class SongNumberComparator
    implements Comparator {
    public int compareSongs(Song first, Song second) {
        if (first.trackNumber < second.trackNumber) {
            return -1;
        }
        return first.trackNumber == second.trackNumber ? 0 : 1;
    }

    public int compare(Object first, Object second) {
        return this.compareSongs((Song) first, (Song) second);
    }
}
