package unnamed;

import java.util.Comparator;

import net.drameza.app.music.model.Song;

/**
 * Orders songs by ascending date added, and equal dates compare as 0.
 */
public final class SongDateAddedComparator
    implements Comparator {
    public int compareSongs(Song first, Song second) {
        if (first.dateAdded < second.dateAdded) {
            return -1;
        }
        return first.dateAdded == second.dateAdded ? 0 : 1;
    }

    public int compare(Object first, Object second) {
        return this.compareSongs((Song) first, (Song) second);
    }
}
