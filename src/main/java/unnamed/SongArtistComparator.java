package unnamed;

import java.util.Comparator;
import java.util.Locale;

import net.drameza.app.music.model.Song;

/**
 * Orders songs by artist, ignoring case and one leading "the " or "a ". Names that start with a
 * letter come before all others, and plain string order decides ties of that kind.
 */
public final class SongArtistComparator
    implements Comparator {
    public int compareSongs(Song first, Song second) {
        // Lowercasing with Locale.ENGLISH keeps the result the same whatever the device locale is.
        String artistFirst = first.artist.toLowerCase(Locale.ENGLISH);
        String artistSecond = second.artist.toLowerCase(Locale.ENGLISH);
        // Only one article is stripped. Example: "The Beatles" and "ABBA" compare as "beatles" and
        // "abba", so ABBA comes first.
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
        // A name that starts with a letter goes before one that does not.
        if (artistFirst.matches("[a-z].*") != artistSecond.matches("[a-z].*") ) {
            // Example: "2Pac" starts with a digit, so it sorts after "zz top" even though '2' is
            // below 'z' as a character.
            return artistFirst.matches("[a-z].*") ? -1 : 1;
        }
        return artistFirst.compareTo(artistSecond);
    }

    public int compare(Object first, Object second) {
        // Both arguments must be Song objects, or the cast throws ClassCastException.
        return this.compareSongs((Song) first, (Song) second);
    }
}
