/*
 * Feeds the home screen's pager. getItem creates a new fragment for a tab position, and getCount
 * returns the number of title ids. getPageTitle resolves the title at the same index through the
 * stored context. The TITLES array and the switch in getItem must stay in the same order.
 */
package unnamed;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import net.drameza.app.music.R;
import net.drameza.app.music.fragment.AlbumFragment;
import net.drameza.app.music.fragment.ArtistFragment;
import net.drameza.app.music.fragment.FolderFragment;
import net.drameza.app.music.fragment.PlaylistFragment;
import net.drameza.app.music.fragment.SongFragment;

/**
 * The home screen's pages in tab order: playlists, songs, albums, artists and folders.
 */
public class MainPagerAdapter extends FragmentPagerAdapter {
    /**
     * The array's length sets the page count, so a new tab needs an entry here and a matching case
     * in getItem.
     */
    private static final int[] TITLES = {R.string.header_playlists, R.string.header_songs,
            R.string.header_albums, R.string.header_artists, R.string.header_folders};
    private final Context context;

    public MainPagerAdapter(Context context, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new PlaylistFragment();
            case 1:
                return new SongFragment();
            case 2:
                return new AlbumFragment();
            case 3:
                return new ArtistFragment();
            // Position 4, the last tab, ends up here, and so would any position greater than 3.
            default:
                return new FolderFragment();
        }
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return context.getString(TITLES[position]);
    }
}
