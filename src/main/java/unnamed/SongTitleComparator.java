package unnamed;

import java.util.Comparator;
import java.util.Locale;

import net.drameza.app.music.model.Song;

/**
 * Orders songs by title without case, skipping a leading "the " or "a ".
 */
public final class SongTitleComparator
    implements Comparator {
    public int compareSongs(Song first, Song second) {
        String firstTitle = first.title.toLowerCase(Locale.ENGLISH);
        String secondTitle = second.title.toLowerCase(Locale.ENGLISH);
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
        // matches needs the whole string to match, so this only holds when the second title is a
        // single letter a to z and the first is not. The order is then reversed.
        if (!firstTitle.matches("[a-z]") && secondTitle.matches("[a-z]") ) {
            return secondTitle.compareTo(firstTitle);
        }
        return firstTitle.compareTo(secondTitle);
    }

    public int compare(Object first, Object second) {
        return this.compareSongs((Song) first, (Song) second);
    }
}
