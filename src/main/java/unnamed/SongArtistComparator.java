package unnamed;

import java.util.Comparator;
import java.util.Locale;

import net.drameza.app.music.model.Song;

/**
 * Orders songs by artist without case, skipping a leading "the " or "a ".
 */
public final class SongArtistComparator
    implements Comparator {
    public int compareSongs(Song first, Song second) {
        String artistFirst = first.artist.toLowerCase(Locale.ENGLISH);
        String artistSecond = second.artist.toLowerCase(Locale.ENGLISH);
        if (artistFirst.startsWith("the ") ) {
            artistFirst = artistFirst.substring(4);
        } else if (artistFirst.startsWith("a ") ) {
            artistFirst = artistFirst.substring(2);
        }
        if (artistSecond.startsWith("the ") ) {
            artistSecond = artistSecond.substring(4);
        } else if (artistSecond.startsWith("a ") ) {
            artistSecond = artistSecond.substring(2);
        }
        // This is true only when the second name is exactly one letter and the first is not. In
        // that case the usual order is reversed.
        if (!artistFirst.matches("[a-z]") && artistSecond.matches("[a-z]") ) {
            return artistSecond.compareTo(artistFirst);
        }
        return artistFirst.compareTo(artistSecond);
    }

    public int compare(Object first, Object second) {
        return this.compareSongs((Song) first, (Song) second);
    }
}
