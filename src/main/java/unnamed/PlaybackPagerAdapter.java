/*
 * Provides the three pages of the playback screen: the queue, the now-playing view and the lyrics,
 * in that order.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import net.drameza.app.music.activity.PlaybackActivity;
import net.drameza.app.music.fragment.LyricFragment;
import net.drameza.app.music.fragment.NowPlayingFragment;
import net.drameza.app.music.fragment.QueueFragment;

public class PlaybackPagerAdapter extends FragmentStatePagerAdapter {
    final PlaybackActivity activity;

    public PlaybackPagerAdapter(PlaybackActivity playbackActivity, FragmentManager fm) {
        super(fm);
        this.activity = playbackActivity;
    }

    /**
     * Each call builds a new fragment, and the state adapter saves and restores page state itself;
     * any index outside 0 to 2 falls back to the now-playing page.
     */
    public Fragment getItem(int i) {
        switch (i) {
            case 0:
                return new QueueFragment();
            case 1:
                return new NowPlayingFragment();
            case 2:
                return new LyricFragment();
            default:
                return new NowPlayingFragment();
        }
    }

    /**
     * Must match the number of pages that getItem handles.
     */
    public int getCount() {
        return 3;
    }
}
