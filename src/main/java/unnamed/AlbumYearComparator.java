package unnamed;

import java.util.Comparator;

import net.drameza.app.music.activity.ArtistActivity;
import net.drameza.app.music.model.Album;

/**
 * Orders an artist's albums by ascending year; ArtistActivity uses it only when every album has
 * one.
 */
public class AlbumYearComparator implements Comparator<Album> {
    final ArtistActivity activity;

    public AlbumYearComparator(ArtistActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(Album first, Album second) {
        return first.getMaxYear() < second.getMaxYear() ? -1 : (first.getMaxYear() == second.getMaxYear() ? 0 : 1);
    }
}
