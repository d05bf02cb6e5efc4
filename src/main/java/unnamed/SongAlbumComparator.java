package unnamed;

import java.util.Comparator;
import java.util.Locale;

import net.drameza.app.music.model.Song;

/**
 * Orders songs by album without case, skipping a leading "the " or "a "; albums that start with a
 * letter come first.
 */
public final class SongAlbumComparator
    implements Comparator {
    public int compareSongs(Song first, Song second) {
        String firstAlbum = first.album.toLowerCase(Locale.ENGLISH);
        String secondAlbum = second.album.toLowerCase(Locale.ENGLISH);
        // "the " is checked before "a ", so "the a x" loses only "the ".
        if (firstAlbum.startsWith("the ") ) {
            firstAlbum = firstAlbum.substring(4);
        } else if (firstAlbum.startsWith("a ") ) {
            firstAlbum = firstAlbum.substring(2);
        }
        if (secondAlbum.startsWith("the ") ) {
            secondAlbum = secondAlbum.substring(4);
        } else if (secondAlbum.startsWith("a ") ) {
            secondAlbum = secondAlbum.substring(2);
        }
        // An album that starts with a letter goes before one that does not.
        if (firstAlbum.matches("[a-z].*") != secondAlbum.matches("[a-z].*") ) {
            return firstAlbum.matches("[a-z].*") ? -1 : 1;
        }
        return firstAlbum.compareTo(secondAlbum);
    }

    public int compare(Object first, Object second) {
        return this.compareSongs((Song) first, (Song) second);
    }
}
