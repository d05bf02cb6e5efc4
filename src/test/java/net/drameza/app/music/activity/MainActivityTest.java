/*
 * Robolectric tests that drive the app's main screen through its own views, menus and back key,
 * with real MP3 files in the media-store stub standing in for a library. Each test first runs
 * TestMedia.scan in setUp and starts a MusicService through ServiceHost. It then adds songs with
 * TestMedia.song, and builds MainActivity with start(), which records every controller so that
 * tearDown can pause each screen before destroying the service. Results are read from
 * Robolectric's records: the next started activity or service, the latest dialog or toast, and the
 * texts of visible views. Time moves only when idle() or settle() advances the main looper.
 */
package net.drameza.app.music.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.drameza.app.music.R;
import net.drameza.app.music.ServiceHost;
import net.drameza.app.music.TestMedia;
import net.drameza.app.music.fragment.AlbumFragment;
import net.drameza.app.music.fragment.ArtistFragment;
import net.drameza.app.music.fragment.FolderFragment;
import net.drameza.app.music.fragment.PlaylistFragment;
import net.drameza.app.music.fragment.SongFragment;
import net.drameza.app.music.model.Album;
import net.drameza.app.music.model.Artist;
import net.drameza.app.music.model.Folder;
import net.drameza.app.music.player.MusicScanService;
import net.drameza.app.music.player.MusicService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppUtils;
import unnamed.HeaderSection;
import unnamed.MultiTypeAdapter;
import unnamed.MusicController;
import unnamed.SongSection;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Holds every activity a test started, possibly several per test: the rate-dialog tests launch
     * three or four in a row. This lets tearDown pause each one.
     */
    private final List<ActivityController<MainActivity>> screens = new ArrayList<>();
    private MusicService service;

    @Before
    public void setUp() {
        // Called with no files, this still grants READ_EXTERNAL_STORAGE, installs the provider
        // stub if needed and reloads the library before any screen starts. Songs a test adds later
        // then go into a provider that is already registered.
        TestMedia.scan();
        service = ServiceHost.start();
    }

    @After
    public void tearDown() {
        for (ActivityController<MainActivity> screen : screens) {
            screen.pause();
        }
        service.onDestroy();
    }

    private MainActivity start() {
        // setup() takes the activity through create, start, resume and visible. The idle() after
        // it lets work posted during those steps run before the test reads any view.
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        screens.add(screen);
        idle();
        return screen.get();
    }

    private static void idle() {
        // Runs every main-looper task due within the next second of the simulated clock, delayed
        // ones included. Page switches, library reloads and dialogs posted by the app finish
        // before the assertions that follow.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * The drawer slides only while it is drawn, so this draws the window as time passes.
     */
    private static void settle(MainActivity activity) {
        View window = activity.getWindow().getDecorView();
        // The bitmap is sized to the laid-out decor view. createBitmap throws on a zero width or
        // height, so this needs a screen that start() has already set up.
        Canvas canvas = new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888));
        // 20 steps of 50 ms make one simulated second, with a draw after each step.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            window.draw(canvas);
        }
    }

    /**
     * Returns the root view of the first fragment of the given class in the fragment manager, cast
     * to RecyclerView. It throws if no such fragment exists yet, so tests move the pager to or
     * next to a page before asking for its list.
     */
    private static <T extends Fragment> RecyclerView list(MainActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return (RecyclerView) fragment.getView();
            }
        }
        throw new AssertionError(type + " not created");
    }

    /**
     * Collects, depth first and in child order, the text of each shown, non-empty TextView. A
     * TextView's own children are not searched. Hidden or blank labels drop out, so a song row
     * gives just its title and then "artist - album".
     */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView && view.isShown() && ((TextView) view).length() > 0) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    private static String started(MainActivity activity) {
        // Each call removes one recorded intent, so calls in a row check successive starts. It
        // throws a NullPointerException when nothing was started.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void tabsSelectTheirPageAndTheFabFollows() {
        MainActivity activity = start();
        ViewGroup tabs = (ViewGroup) activity.mTabLayout.getChildAt(0);
        assertEquals(Arrays.asList("Playlists", "Songs", "Albums", "Artists", "Folders"), texts(tabs));
        // Page 1, Songs, is the page the screen opens on.
        assertEquals(1, activity.mViewPager.getCurrentItem());
        assertTrue(tabs.getChildAt(1).isSelected());

        tabs.getChildAt(2).performClick();
        idle();
        assertEquals(2, activity.mViewPager.getCurrentItem());
        assertTrue(tabs.getChildAt(2).isSelected());
        assertFalse(tabs.getChildAt(1).isSelected());
        assertFalse(activity.fab.isShown());

        tabs.getChildAt(0).performClick();
        idle();
        assertTrue(activity.fab.isShown());
        // a scroll down hides the FAB and a scroll back up shows it again
        CoordinatorLayout coordinator = (CoordinatorLayout) activity.fab.getParent();
        RecyclerView list = list(activity, PlaylistFragment.class);
        for (int dy : new int[]{40, -40}) {
            coordinator.onStartNestedScroll(list, list, ViewCompat.SCROLL_AXIS_VERTICAL);
            coordinator.onNestedScroll(list, 0, dy, 0, 0);
            coordinator.onStopNestedScroll(list);
            idle();
            assertEquals(dy < 0, activity.fab.isShown());
        }
    }

    @Test
    public void songsTabListsEverySongAndSorts() {
        TestMedia.song("Alpha", "Zed", "One", 1);
        TestMedia.song("Beta", "Ann", "Two", 1);
        MainActivity activity = start();
        RecyclerView list = list(activity, SongFragment.class);
        // Two texts per row, title first. With the default order Alpha comes before Beta.
        assertEquals(Arrays.asList("Alpha", "Zed - One", "Beta", "Ann - Two"), texts(list));

        // Sorting by artist puts Ann (Beta) ahead of Zed (Alpha).
        shadowOf(activity).clickMenuItem(R.id.action_sort_artist);
        idle();
        assertEquals("Beta", texts(list).get(0));
    }

    @Test
    public void albumTapOpensTheAlbum() {
        TestMedia.song("Alpha", "Zed", "One", 1);
        MainActivity activity = start();
        activity.mViewPager.setCurrentItem(2);
        idle();
        list(activity, AlbumFragment.class).getChildAt(0).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(AlbumActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("One", ((Album) intent.getParcelableExtra("album")).getName());
    }

    @Test
    public void artistAndFolderTapsOpenTheirScreens() {
        TestMedia.song("Alpha", "Zed", "One", 1);
        MainActivity activity = start();
        // Paging to Folders (4) leaves Artists (3) beside it, and the test finds both fragments
        // from this one page change.
        activity.mViewPager.setCurrentItem(4);
        idle();
        list(activity, ArtistFragment.class).getChildAt(0).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ArtistActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Zed", ((Artist) intent.getParcelableExtra("artist")).getName());

        RecyclerView folders = list(activity, FolderFragment.class);
        // TestMedia stores each song under Music/<album>, so the only folder is named after the
        // album, One.
        assertEquals("One", texts(folders).get(0));
        folders.getChildAt(0).performClick();
        intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(FolderActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("One", ((Folder) intent.getParcelableExtra("folder")).getName());
    }

    @Test
    public void emptyLibraryShowsEmptyViewsAndTheirRescan() {
        MainActivity activity = start();
        RecyclerView songs = list(activity, SongFragment.class);
        assertEquals(Arrays.asList("No music found", "Put audio files on the device, then rescan", "Rescan"),
                texts(songs));
        assertEquals(Arrays.asList("No playlists", "Create one with the button below"),
                texts(list(activity, PlaylistFragment.class)));

        // getNextStartedService removes one intent per call; the empty loop body runs until the
        // record is empty. Afterwards the only intent left is the one the Rescan tap starts.
        while (shadowOf(activity).getNextStartedService() != null) {
            // drop the playback start of onResume
        }
        ((ViewGroup) songs.findViewById(R.id.empty_layout)).getChildAt(2).performClick();
        assertEquals(MusicScanService.class.getName(),
                shadowOf(activity).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void tabsReloadWhenTheLibraryChanges() {
        MainActivity activity = start();
        activity.mViewPager.setCurrentItem(2);
        idle();
        // No new screen is started here: the song's scan ends in AppUtils.refreshLibrary. The
        // already created Songs and Albums tabs must reload from that alone.
        TestMedia.song("Alpha", "Zed", "One", 1);
        idle();
        assertEquals("Alpha", texts(list(activity, SongFragment.class)).get(0));
        // An album row shows the album name and then its artist.
        assertEquals(Arrays.asList("One", "Zed"), texts(list(activity, AlbumFragment.class)));
    }

    @Test
    public void drawerOpensFromHomeAndItsItemsOpenScreens() {
        TestMedia.song("Alpha", "Zed", "One", 1);
        MainActivity activity = start();
        // A song is queued and played so the drawer header has a current title and artist to show.
        MusicController.playSongs(activity, AppUtils.getSongs());
        MusicController.playIndex(0);
        idle();
        shadowOf(activity).clickMenuItem(android.R.id.home);
        settle(activity);
        assertTrue(activity.mDrawerLayout.isDrawerOpen(GravityCompat.START));
        assertTrue(texts(activity.navigationView).containsAll(Arrays.asList("Alpha", "Zed")));
        assertFalse(activity.navigationView.getMenu().findItem(R.id.nav_pro).isVisible());

        activity.navigationView.getMenu().performIdentifierAction(R.id.nav_settings, 0);
        settle(activity);
        assertFalse(activity.mDrawerLayout.isDrawerOpen(GravityCompat.START));
        assertEquals(SettingActivity.class.getName(), started(activity));
        activity.navigationView.getMenu().performIdentifierAction(R.id.nav_equalizer, 0);
        idle();
        assertEquals(EqualizerActivity.class.getName(), started(activity));
        activity.navigationView.getMenu().performIdentifierAction(R.id.nav_pro, 0);
        idle();
        assertEquals(UpgradeActivity.class.getName(), started(activity));
        activity.navigationView.getMenu().performIdentifierAction(R.id.nav_help, 0);
        idle();
        // Help starts an ACTION_VIEW intent rather than an activity class of the app.
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void fabMakesAPlaylistOnPageZeroElseShufflesAll() {
        TestMedia.song("Alpha", "Zed", "One", 1);
        TestMedia.song("Beta", "Ann", "Two", 1);
        MainActivity activity = start();
        // On the start page (Songs), the FAB queues every song in the library: both of them here.
        activity.fab.performClick();
        idle();
        assertEquals(2, MusicController.getQueue().size());

        activity.mViewPager.setCurrentItem(0);
        idle();
        activity.fab.performClick();
        // On page 0 the same FAB opens a dialog instead of changing the queue.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("Create playlist"));
    }

    @Test
    public void menuOpensSearchScanTimerAndEqualizer() {
        MainActivity activity = start();
        shadowOf(activity).clickMenuItem(R.id.action_search);
        assertEquals(SearchActivity.class.getName(), started(activity));
        shadowOf(activity).clickMenuItem(R.id.menu_equalizer);
        assertEquals(EqualizerActivity.class.getName(), started(activity));
        // Drains the service starts recorded so far, so the assertion below sees only the rescan.
        while (shadowOf(activity).getNextStartedService() != null) {
            // drop the playback start of onResume
        }
        shadowOf(activity).clickMenuItem(R.id.action_rescan);
        assertEquals(MusicScanService.class.getName(),
                shadowOf(activity).getNextStartedService().getComponent().getClassName());
        shadowOf(activity).clickMenuItem(R.id.menu_sleep_timer);
        idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void backClosesTheDrawerThenAsksThenLeaves() {
        MainActivity activity = start();
        activity.mDrawerLayout.openDrawer(GravityCompat.START);
        settle(activity);
        // With the drawer open, the first back press only closes it and shows no toast.
        activity.onBackPressed();
        settle(activity);
        assertFalse(activity.mDrawerLayout.isDrawerOpen(GravityCompat.START));
        assertNull(ShadowToast.getLatestToast());

        // No time passes between these two presses, so the second one follows the toast at once
        // and finishes the activity.
        activity.onBackPressed();
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rateDialogShowsFromTheSecondLaunchAndFiveStarsOpensTheStore() {
        // The first launch shows no rate dialog. The second start in the same test sees whatever
        // the app recorded from the first, and asks.
        start();
        assertNull(ShadowDialog.getLatestDialog());
        MainActivity activity = start();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_vote_5_star).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertEquals("market://details?id=net.drameza.app.music",
                shadowOf(activity).getNextStartedActivity().getDataString());
        // reset() clears the latest dialog, so the null on the third launch means no new dialog
        // was shown. It does not just reflect the old one.
        ShadowDialog.reset();
        start();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void rateDialogLaterAsksAgainButNeverStops() {
        start();
        start();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_later).performClick();
        idle();
        ShadowDialog.reset();
        start();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_never).performClick();
        idle();
        ShadowDialog.reset();
        start();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void headerShowsOnlyWhileItsSectionHasRowsElseTheEmptyViewDoes() {
        MainActivity activity = start();
        List<net.drameza.app.music.model.Song> songs = new ArrayList<>();
        // The header section has view type 9149, and the song section reads the list passed to it.
        // This list is filled in place later, with no new adapter.
        MultiTypeAdapter adapter = new MultiTypeAdapter()
                .addSection(new HeaderSection("Songs", 9149))
                .addSection(new SongSection(songs, false));
        // With its only section empty, the header is not counted either, so the adapter has no
        // rows at all.
        assertEquals(0, adapter.getItemCount());
        adapter.setEmptyFactory(new unnamed.EmptyViewFactory(activity));
        // Once an empty-view factory is set, an empty adapter reports one row, of view type -2.
        assertEquals(1, adapter.getItemCount());
        assertEquals(-2, adapter.getItemViewType(0));

        TestMedia.song("Alpha", "Zed", "One", 1);
        songs.addAll(AppUtils.getSongs());
        // After one song is added, the count is two. Position 1 carries the header's type 9149,
        // while position 0 is neither the header nor the empty view.
        assertEquals(2, adapter.getItemCount());
        assertTrue(adapter.getItemViewType(0) != 9149 && adapter.getItemViewType(0) != -2);
        assertEquals(9149, adapter.getItemViewType(1));
    }
}
