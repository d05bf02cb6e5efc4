package net.drameza.app.music;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.SearchManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.mpatric.mp3agic.Mp3File;

import java.io.File;
import java.time.Duration;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import net.drameza.app.music.activity.AlbumActivity;
import net.drameza.app.music.activity.ArtistActivity;
import net.drameza.app.music.activity.FolderActivity;
import net.drameza.app.music.activity.MainActivity;
import net.drameza.app.music.activity.MainActivityTest;
import net.drameza.app.music.activity.SearchActivity;
import net.drameza.app.music.activity.TagEditorActivity;
import net.drameza.app.music.model.Artist;
import net.drameza.app.music.model.Playlist;
import net.drameza.app.music.model.Song;
import net.drameza.app.music.player.MusicService;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import standin.LastFmStandIn;
import unnamed.AppUtils;
import unnamed.MusicController;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class DetailsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private final Application app = RuntimeEnvironment.getApplication();
    private LastFmStandIn lastFm;

    @Before
    public void setUp() {
        // MusicController is reached through static calls, so whatever service an earlier test
        // bound is released before this test's service is bound.
        MusicController.unbind();
        // Only onCreate runs on the service; its binder is taken next with onBind.
        MusicService service = Robolectric.buildService(MusicService.class).create().get();
        // Any bindService for MusicService's component now receives this service's binder, so
        // activities that bind during their lifecycle connect to the same instance the test bound
        // to MusicController.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicService.class), service.onBind(null));
        // as in a running app, where an earlier screen has bound the service
        MusicController.bind(service);
        // The artist lookup runs inside execute(); its result is posted to the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The artist cache folder must exist before a lookup; the cache test later expects exactly
        // one file in it.
        new File(app.getExternalCacheDir(), "lastfm").mkdirs();
    }

    @After
    public void tearDown() {
        if (lastFm != null) {
            lastFm.stop();
        }
        // Proxy properties are JVM-wide, so leaving them set would send later tests' HTTP to a
        // stopped port.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    /** Artist files: "name;similar,similar;imageUrl". */
    private void lastFm(String... artists) throws Exception {
        // A new folder per call keeps one call's artist files apart from another's.
        File dir = tmp.newFolder();
        for (int i = 0; i < artists.length; i++) {
            // The -1 limit keeps trailing empty fields: "Solo Artist;;" splits into three parts
            // with empty similar and image, where the default split would give one part and
            // parts[1] would throw.
            String[] parts = artists[i].split(";", -1);
            Properties p = new Properties();
            p.setProperty("name", parts[0]);
            p.setProperty("similar", parts[1]);
            p.setProperty("image.mega", parts[2]);
            // The summary is derived from the name, e.g. "About The Band", which summary() reads
            // back.
            p.setProperty("summary", "About " + parts[0]);
            // Files are named by index, so three artists give 0.properties, 1.properties and
            // 2.properties.
            try (FileOutputStream out = new FileOutputStream(new File(dir, i + ".properties"))) {
                p.store(out, null);
            }
        }
        lastFm = new LastFmStandIn(dir);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(lastFm.getPort()));
    }

    private static <T extends AppCompatActivity> T open(Class<T> type, String key, Parcelable value) {
        // Builds an intent carrying one parcelable extra under the given key and returns the
        // started activity.
        return open(new Intent(RuntimeEnvironment.getApplication(), type).putExtra(key, value), type).get();
    }

    private static <T extends AppCompatActivity> ActivityController<T> open(Intent intent, Class<T> type) {
        // setup() takes the activity through create, start, resume and visible before the looper
        // is idled.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        // Idling runs work posted to the main looper during setup, such as list loads and their
        // adapter updates.
        shadowOf(getMainLooper()).idle();
        return controller;
    }

    /** The first text of each row the list shows, in order. */
    private static List<String> rows(AppCompatActivity activity) {
        // Pending main-looper work runs first so the adapter reflects the latest data before
        // counting rows.
        shadowOf(getMainLooper()).idle();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.list);
        // An exact 800 by 4000 pixel size makes RecyclerView create holders for every row that
        // fits; a row beyond that height has no holder and appears as null.
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 800, 4000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            // A null entry means the position was not laid out, not that the row has no text.
            rows.add(holder == null ? null : text(holder.itemView));
        }
        return rows;
    }

    /**
     * Depth-first search for the first TextView; its text is returned even when empty, so an empty
     * first TextView gives "" rather than null.
     */
    private static String text(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        // The ViewGroup check is part of the loop condition, so a view that is neither a TextView
        // nor a group ends the search with null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String text = text(((ViewGroup) view).getChildAt(i));
            if (text != null) {
                return text;
            }
        }
        return null;
    }

    private static View row(AppCompatActivity activity, String text) {
        // indexOf picks the first row with that text, so duplicate titles always resolve to the
        // topmost row.
        int i = rows(activity).indexOf(text);
        // The message lists every row text, so a failure shows what the screen held.
        assertTrue(text + " in " + rows(activity), i >= 0);
        // The holder at that index exists because rows() has just laid the list out.
        return ((RecyclerView) activity.findViewById(R.id.list)).findViewHolderForAdapterPosition(i).itemView;
    }

    private static List<String> titles(List<Song> songs) {
        List<String> titles = new ArrayList<>();
        for (Song song : songs) {
            titles.add(song.getTitle());
        }
        return titles;
    }

    private static File withYear(File file, String year) throws Exception {
        // mp3agic reads the file's ID3v2 tag, so the given file must already carry one.
        Mp3File mp3 = new Mp3File(file.getPath());
        mp3.getId3v2Tag().setYear(year);
        // mp3agic will not save over the file it read, so the tag is written to a sibling copy
        // that then replaces the original.
        File copy = new File(file.getPath() + ".tmp");
        mp3.save(copy.getPath());
        assertTrue(copy.renameTo(file));
        TestMedia.scan(file);
        return file;
    }

    // ---- jobs ----

    @Test
    public void albumShowsItsSongsAndTapPlaysFromThatSong() {
        TestMedia.song("One", "The Band", "Blue", 1);
        TestMedia.song("Two", "The Band", "Blue", 2);
        TestMedia.song("Other", "The Band", "Red", 1);
        // The album is looked up by name from the scanned library, so "Red" songs stay out of this
        // screen.
        AlbumActivity activity = open(AlbumActivity.class, "album", AppUtils.getAlbumByName("Blue"));
        assertEquals("Blue", activity.getSupportActionBar().getTitle());
        // Only Blue's two songs show, in track order 1 then 2.
        assertEquals(Arrays.asList("One", "Two"), rows(activity));
        // Tapping the second row starts play at that song while the queue holds the whole album,
        // One and Two.
        row(activity, "Two").performClick();
        assertEquals("Two", MusicController.getCurrentSong().getTitle());
        assertEquals(Arrays.asList("One", "Two"), titles(MusicController.getQueue()));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void albumBackdropShowsItsOwnCoverOrTheDefaultArt() throws Exception {
        // TestMedia.png embeds cover art of one colour; the "Plain" song gets none, so its screen
        // must fall back to the default art.
        TestMedia.song("One", "The Band", "Red", 1, TestMedia.png(Color.RED));
        TestMedia.song("Two", "The Band", "Blue", 1, TestMedia.png(Color.BLUE));
        TestMedia.song("Three", "The Band", "Plain", 1);
        assertEquals(Color.RED, backdropColor("Red"));
        assertEquals(Color.BLUE, backdropColor("Blue"));
        assertEquals(0xFF9E9E9E, backdropColor("Plain")); // art_default
    }

    /** The colour in the middle of the album screen's backdrop, once Glide has loaded and faded in. */
    private static int backdropColor(String album) throws Exception {
        ImageView backdrop = (ImageView) open(AlbumActivity.class, "album", AppUtils.getAlbumByName(album)).findViewById(R.id.backdrop);
        // Glide loads off the main thread and posts back, so the looper is idled between up to 40
        // waits of 50 ms (2 s); if the fade never arrives the colour assertion fails instead.
        for (int i = 0; i < 40 && !(backdrop.getDrawable() instanceof TransitionDrawable); i++) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idle();
        }
        Bitmap shown = Bitmap.createBitmap(backdrop.getWidth(), backdrop.getHeight(), Bitmap.Config.ARGB_8888);
        // The first draw starts the cross-fade; advancing the looper clock by one second lets it
        // finish so the second draw shows the final image.
        backdrop.draw(new Canvas(shown)); // starts the fade from the default art
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        backdrop.draw(new Canvas(shown));
        // The middle pixel is sampled so edges or scaling margins do not affect the colour.
        return shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
    }

    @Test
    public void artistShowsSuggestionsAlbumsAndSongsAndOpensASuggestion() throws Exception {
        TestMedia.song("Morning", "The Band", "First Light", 1);
        TestMedia.song("Rain", "Solo Artist", "Weather", 1);
        File image = tmp.newFile("band.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The Band's similar list has a space after the comma; the rows below show "Nobody Here"
        // without it. Solo Artist has no image.
        lastFm("The Band;Solo Artist, Nobody Here;" + Uri.fromFile(image), "Solo Artist;The Band;");
        ArtistActivity activity = open(ArtistActivity.class, "artist", AppUtils.getArtistByName("The Band"));
        // Suggestions come first, then the Albums and Songs headers with The Band's album and song
        // only.
        assertEquals(Arrays.asList("Solo Artist", "Nobody Here", "Albums", "First Light", "Songs", "Morning"), rows(activity));
        // the backdrop turns from the default art to the artist's image
        ImageView backdrop = (ImageView) activity.findViewById(R.id.backdrop);
        // Up to 100 waits of 50 ms (5 s) for Glide to swap in the artist image before asserting
        // it.
        for (int i = 0; i < 100 && !(backdrop.getDrawable() instanceof GlideDrawable); i++) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idle();
        }
        assertTrue(String.valueOf(backdrop.getDrawable()), backdrop.getDrawable() instanceof GlideDrawable);

        row(activity, "Solo Artist").performClick();
        // Tapping a suggestion that names a library artist starts ArtistActivity with that Artist
        // as its extra.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ArtistActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Solo Artist", ((Artist) next.getParcelableExtra("artist")).getName());
        // a suggestion with no local artist opens nothing
        row(activity, "Nobody Here").performClick();
        // No intent follows because "Nobody Here" has no songs in the library.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void folderShowsItsSongsSortsAndShufflesAndFollowsTheLibrary() {
        TestMedia.song("Alpha", "Zed", "Blue", 2);
        TestMedia.song("Beta", "Young", "Blue", 1);
        TestMedia.song("Elsewhere", "Zed", "Red", 1);
        // The first folder is taken to be Blue's, as the title check confirms; "Elsewhere" lives
        // in Red.
        FolderActivity activity = open(FolderActivity.class, "folder", AppUtils.getFolders().get(0));
        assertEquals("Blue", activity.getSupportActionBar().getTitle());
        assertEquals(Arrays.asList("Alpha", "Beta"), rows(activity));

        // The sort item only opens the sort popup; the chosen order comes from onMenuItemClick.
        assertTrue(activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_sort)));
        // By artist, Young's Beta sorts before Zed's Alpha.
        activity.onMenuItemClick(new RoboMenuItem(R.id.action_sort_artist));
        assertEquals(Arrays.asList("Beta", "Alpha"), rows(activity));
        // Sorting by name restores Alpha before Beta.
        activity.onMenuItemClick(new RoboMenuItem(R.id.action_sort_name));
        assertEquals(Arrays.asList("Alpha", "Beta"), rows(activity));

        // The shuffle button queues the folder in random order, so only the size and members are
        // checked.
        activity.findViewById(R.id.fab).performClick();
        List<String> queue = titles(MusicController.getQueue());
        assertEquals(2, queue.size());
        assertTrue(queue.containsAll(Arrays.asList("Alpha", "Beta")));

        // A song added to Blue after the screen opened appears without reopening, so the folder
        // screen tracks library changes.
        TestMedia.song("Gamma", "Zed", "Blue", 3);
        assertTrue(rows(activity).contains("Gamma"));
    }

    @Test
    public void searchShowsSectionsOpensHitsAndKeepsTheQuery() {
        TestMedia.song("Morning", "The Band", "First Light", 1);
        TestMedia.song("Rain", "Solo Artist", "Weather", 1);
        // The controller is kept only so its activity can be taken; the search view comes from the
        // toolbar's menu.
        ActivityController<SearchActivity> controller = open(new Intent(app, SearchActivity.class), SearchActivity.class);
        SearchActivity activity = controller.get();
        // the toolbar is the action bar, so the menu and its search view are there
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        assertNotNull(activity.getSupportActionBar());
        SearchView search = (SearchView) toolbar.getMenu().findItem(R.id.search).getActionView();

        // with no query the screen is blank; after one with no hit it only says so
        search.setQuery("", false);
        rows(activity);
        assertEquals(Arrays.asList(), MainActivityTest.texts(activity.findViewById(R.id.list)));
        // "band" matches The Band's song, album and artist, each under its own header; Rain by
        // Solo Artist does not match.
        search.setQuery("band", false);
        assertEquals(Arrays.asList("Songs", "Morning", "Albums", "First Light", "Artists", "The Band"), rows(activity));
        // An album hit opens AlbumActivity.
        row(activity, "First Light").performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AlbumActivity.class.getName(), next.getComponent().getClassName());
        // A song hit plays that song.
        row(activity, "Morning").performClick();
        assertEquals("Morning", MusicController.getCurrentSong().getTitle());

        // A query with no hit leaves only the empty-search message in the list.
        search.setQuery("zzz", false);
        rows(activity);
        assertEquals(Arrays.asList(activity.getString(R.string.empty_search)), MainActivityTest.texts(activity.findViewById(R.id.list)));

        // The last query is static, so a new SearchActivity fills its search view with it and
        // shows its results.
        search.setQuery("rain", false);
        SearchActivity again = open(new Intent(app, SearchActivity.class), SearchActivity.class).get();
        assertEquals("rain", ((SearchView) ((Toolbar) again.findViewById(R.id.toolbar)).getMenu().findItem(R.id.search).getActionView()).getQuery().toString());
        assertTrue(rows(again).contains("Rain"));
        // Leaving with back clears the kept query.
        again.onBackPressed();
        assertNull(SearchActivity.getLastQuery());
        // Up navigation also clears it, and opens MainActivity.
        search.setQuery("rain", false);
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertNull(SearchActivity.getLastQuery());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void playFromSearchPlaysWhatTheFocusNames() {
        TestMedia.song("Morning", "The Band", "First Light", 1);
        TestMedia.song("Evening", "The Band", "Dusk", 1);
        TestMedia.song("Rain", "Solo Artist", "Weather", 1);
        Intent intent = new Intent(MediaStore.INTENT_ACTION_MEDIA_PLAY_FROM_SEARCH).setClass(app, SearchActivity.class);
        // With the artist focus, "the band" queues every song by that artist, in the asserted
        // order Evening then Morning.
        ActivityController<SearchActivity> controller = open(intent.putExtra(SearchManager.QUERY, "the band")
                .putExtra(MediaStore.EXTRA_MEDIA_FOCUS, MediaStore.Audio.Artists.ENTRY_CONTENT_TYPE), SearchActivity.class);
        assertEquals(Arrays.asList("Evening", "Morning"), titles(MusicController.getQueue()));

        // newIntent reaches the same activity; the album focus with "dusk" queues only that
        // album's song.
        controller.newIntent(new Intent(intent).putExtra(SearchManager.QUERY, "dusk")
                .putExtra(MediaStore.EXTRA_MEDIA_FOCUS, MediaStore.Audio.Albums.ENTRY_CONTENT_TYPE));
        shadowOf(getMainLooper()).idle();
        assertEquals(Arrays.asList("Evening"), titles(MusicController.getQueue()));

        // no focus: the matching songs
        Intent rain = new Intent(intent).putExtra(SearchManager.QUERY, "rain");
        // Without a focus extra the query is matched against songs, so "rain" plays Rain.
        rain.removeExtra(MediaStore.EXTRA_MEDIA_FOCUS);
        controller.newIntent(rain);
        shadowOf(getMainLooper()).idle();
        assertEquals("Rain", MusicController.getCurrentSong().getTitle());
    }

    @Test
    public void songActionsDoWhatTheySay() {
        TestMedia.song("One", "The Band", "Blue", 1);
        TestMedia.song("Two", "The Band", "Blue", 2);
        File three = TestMedia.song("Three", "Solo Artist", "Blue", 3);
        FolderActivity activity = open(FolderActivity.class, "folder", AppUtils.getFolders().get(0));
        // Tapping One queues the folder in its default name order: One, Three, Two.
        row(activity, "One").performClick();
        assertEquals(Arrays.asList("One", "Three", "Two"), titles(MusicController.getQueue()));

        // Entry 1 inserts Two right after the playing song; the queue allows Two twice.
        action(activity, "Two", 1); // play next
        assertEquals(Arrays.asList("One", "Two", "Three", "Two"), titles(MusicController.getQueue()));
        // Entry 2 appends One at the end of the queue.
        action(activity, "One", 2); // add to queue
        assertEquals(Arrays.asList("One", "Two", "Three", "Two", "One"), titles(MusicController.getQueue()));

        // Entry 3 opens the song's artist, passed as an Artist extra.
        action(activity, "Three", 3);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ArtistActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Solo Artist", ((Artist) next.getParcelableExtra("artist")).getName());
        // Entry 4 opens the song's album screen.
        action(activity, "Three", 4);
        next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AlbumActivity.class.getName(), next.getComponent().getClassName());
        // Entry 5 opens the tag editor with the Song under "data".
        action(activity, "Three", 5);
        next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TagEditorActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Three", ((Song) next.getParcelableExtra("data")).getTitle());

        // Entry 6 shows a dialog titled with the song's title.
        action(activity, "Three", 6);
        Dialog details = ShadowDialog.getLatestDialog();
        assertTrue(details.isShowing());
        assertEquals("Three", shadowOf((AlertDialog) details).getTitle().toString());

        // Entry 0 shows a further dialog, distinct from the details one.
        action(activity, "Three", 0);
        assertTrue(ShadowDialog.getLatestDialog() != details && ShadowDialog.getLatestDialog().isShowing());
    }

    // ---- rules, branches and error paths ----

    @Test
    public void artistAlbumsGoByYearOnlyWhenEveryAlbumHasOne() throws Exception {
        // The years differ from the name order: Alpha is 2005 and Zeta 1999.
        withYear(TestMedia.song("Late", "The Band", "Alpha", 1), "2005");
        withYear(TestMedia.song("Early", "The Band", "Zeta", 1), "1999");
        lastFm();
        ArtistActivity activity = open(ArtistActivity.class, "artist", AppUtils.getArtistByName("The Band"));
        // With every album dated, albums go by year, Zeta (1999) before Alpha (2005); songs stay
        // in title order.
        assertEquals(Arrays.asList("Albums", "Zeta", "Alpha", "Songs", "Early", "Late"), rows(activity));
        // One undated album makes the whole album list fall back to name order: Alpha, Beta, Zeta.
        TestMedia.song("Undated", "The Band", "Beta", 1);
        activity = open(ArtistActivity.class, "artist", AppUtils.getArtistByName("The Band"));
        assertEquals(Arrays.asList("Albums", "Alpha", "Beta", "Zeta", "Songs", "Early", "Late", "Undated"), rows(activity));
    }

    @Test
    public void artistInfoComesFromAWeekFreshCacheAndFailuresLeaveTheHeaderAlone() throws Exception {
        TestMedia.song("Morning", "The Band", "First Light", 1);
        TestMedia.song("Rain", "Solo Artist", "Weather", 1);
        TestMedia.song("Snow", "Unknown Here", "Winter", 1);
        // no image for the backdrop: the header keeps its default
        lastFm("The Band;Solo Artist;", "Solo Artist;;");
        ArtistActivity activity = open(ArtistActivity.class, "artist", AppUtils.getArtistByName("The Band"));
        assertEquals("Solo Artist", rows(activity).get(0));
        assertEquals("About The Band", summary(activity));
        assertNull(activity.getArtistInfo().getImage((byte) 4));

        // an artist the service doesn't know: no info, no suggestions
        activity = open(ArtistActivity.class, "artist", AppUtils.getArtistByName("Unknown Here"));
        assertNull(activity.getArtistInfo());
        assertEquals("Albums", rows(activity).get(0));

        // with the service gone, the cached info still comes back within the week
        lastFm.stop();
        lastFm = null;
        activity = open(ArtistActivity.class, "artist", AppUtils.getArtistByName("The Band"));
        assertEquals("Solo Artist", rows(activity).get(0));

        // a week-old copy is asked for again, and a failed lookup shows nothing
        File[] cached = new File(app.getExternalCacheDir(), "lastfm").listFiles();
        // Only The Band's lookup was cached; the unknown artist left no file.
        assertEquals(1, cached.length);
        // Moves the file eight days back (8 × 86400 × 1000 = 691,200,000 ms), past the one-week
        // freshness limit.
        cached[0].setLastModified(System.currentTimeMillis() - 8L * 86400 * 1000);
        activity = open(ArtistActivity.class, "artist", AppUtils.getArtistByName("The Band"));
        // The stale copy forces a lookup, which fails, so no info and no suggestions are shown.
        assertNull(activity.getArtistInfo());
        assertEquals("Albums", rows(activity).get(0));
    }

    private static String summary(ArtistActivity activity) throws Exception {
        // Reflection reads Artist2's bio and that Bio's summary; setAccessible lets them be read
        // even when not public.
        java.lang.reflect.Field bio = unnamed.Artist2.class.getDeclaredField("bio");
        java.lang.reflect.Field summary = unnamed.Bio.class.getDeclaredField("summary");
        bio.setAccessible(true);
        summary.setAccessible(true);
        return (String) summary.get(bio.get(activity.getArtistInfo()));
    }

    @Test
    public void searchFollowsDeletedAndRestoredPlaylists() {
        TestMedia.song("Morning", "The Band", "First Light", 1);
        // A fixed-size copy of the library's songs, saved into a playlist later.
        List<Song> songs = Arrays.asList(AppUtils.getSongs().toArray(new Song[0]));
        View view = new View(app);
        AppUtils.createPlaylist(view, "Another", null);
        AppUtils.createPlaylist(view, "Mix One", null);
        AppUtils.createPlaylist(view, "Mix Two", null);
        // Idling lets the playlist creations finish before the search screen loads.
        shadowOf(getMainLooper()).idle();
        SearchActivity activity = open(new Intent(app, SearchActivity.class), SearchActivity.class).get();
        SearchView search = (SearchView) ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.search).getActionView();
        search.setQuery("mix", false);
        // "mix" matches two of the three playlists; "Another" is not a hit.
        assertEquals(Arrays.asList("Playlists", "Mix One", "Mix Two"), rows(activity));

        // Index 2 is Mix Two, the third playlist created, as the rows after its deletion show.
        Playlist two = AppUtils.getPlaylists().get(2);
        // Deleting a hit removes it from the open results without a new query.
        AppUtils.deletePlaylist(activity.findViewById(R.id.list), two);
        assertEquals(Arrays.asList("Playlists", "Mix One"), rows(activity));
        // a deleted playlist that isn't a hit changes nothing
        AppUtils.deletePlaylist(activity.findViewById(R.id.list), AppUtils.getPlaylists().get(0));
        assertEquals(Arrays.asList("Playlists", "Mix One"), rows(activity));

        // Saving songs under the deleted playlist brings Mix Two back into the results.
        AppUtils.savePlaylistSongs(activity, two, songs);
        assertEquals(Arrays.asList("Playlists", "Mix One", "Mix Two"), rows(activity));
    }

    @Test
    public void songMenuOffersDeleteOnlyInTheFullListAndDeletes() {
        File one = TestMedia.song("One", "The Band", "Blue", 1);
        AlbumActivity album = open(AlbumActivity.class, "album", AppUtils.getAlbumByName("Blue"));
        row(album, "One").findViewById(R.id.instanceMore).performClick();
        // In the album screen the song menu has seven entries.
        assertEquals(7, ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list)).getAdapter().getCount());

        FolderActivity folder = open(FolderActivity.class, "folder", AppUtils.getFolders().get(0));
        // In the folder screen the menu has an eighth entry, index 7, which deletes the song.
        action(folder, "One", 7);
        // Rescanning after the delete shows the file gone and the library empty.
        TestMedia.scan(one);
        assertFalse(one.exists());
        assertTrue(AppUtils.getSongs().isEmpty());
    }

    private static void action(AppCompatActivity activity, String title, int index) {
        row(activity, title).findViewById(R.id.instanceMore).performClick();
        // Idling lets the menu dialog show before it is looked up as the latest dialog.
        shadowOf(getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = (ListView) dialog.findViewById(R.id.list);
        // The entry view is built from the menu's adapter and clicked directly, so the action must
        // come from a click listener on the entry view itself.
        View item = list.getAdapter().getView(index, null, list);
        item.performClick();
        shadowOf(getMainLooper()).idle();
        // Every menu action is expected to close the menu dialog.
        assertFalse(dialog.isShowing());
    }
}
