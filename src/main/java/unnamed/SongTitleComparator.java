package unnamed;

import java.util.Comparator;
import java.util.Locale;

import net.drameza.app.music.model.Song;

/**
 * Orders songs by album without case, skipping a leading "the " or "a "; albums that start with a
 * letter come first.
 */
public final class SongTitleComparator
    implements Comparator {
    public int compareSongs(Song first, Song second) {
        String firstTitle = first.album.toLowerCase(Locale.ENGLISH);
        String secondTitle = second.album.toLowerCase(Locale.ENGLISH);
        // "the " is checked before "a ", so "the a x" loses only "the ".
        if (firstTitle.startsWith("the ") ) {
            firstTitle = firstTitle.substring(4);
        } else if (firstTitle.startsWith("a ") ) {
            firstTitle = firstTitle.substring(2);
        }
        if (secondTitle.startsWith("the ") ) {
            secondTitle = secondTitle.substring(4);
        } else if (secondTitle.startsWith("a ") ) {
            secondTitle = secondTitle.substring(2);
        }
        // An album that starts with a letter goes before one that does not.
        if (firstTitle.matches("[a-z].*") != secondTitle.matches("[a-z].*") ) {
            return firstTitle.matches("[a-z].*") ? -1 : 1;
        }
        return firstTitle.compareTo(secondTitle);
    }

    public int compare(Object first, Object second) {
        return this.compareSongs((Song) first, (Song) second);
    }
}
