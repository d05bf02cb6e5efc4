/*
 * Tests lyric display and fetching end to end. A local HTTP server answers with .lrc files from
 * three temporary folders, named zing, ttpod and baidu, and the http.proxyHost and http.proxyPort
 * system properties route the app's requests to it. setUp gives the app a temporary lyric dir,
 * clears LyricPrefs and starts MusicService for MusicController. play() queues songs and opens
 * PlaybackActivity to reach its LyricFragment. Fetches finish off the main thread, so waitFor
 * polls while idling the main looper until the page shows the expected lines. The last tests check
 * LrcController's parsing and seeking, and the ttpod and baidu sources on their own.
 */
package net.drameza.app.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import net.drameza.app.music.activity.PlaybackActivity;
import net.drameza.app.music.fragment.LyricFragment;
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

import standin.LyricServicesStandIn;
import unnamed.AppUtils;
import unnamed.BaiduLyricSource;
import unnamed.IdentifiedItem;
import unnamed.ListListener;
import unnamed.LrcController;
import unnamed.LyricAdapter;
import unnamed.LyricPrefs;
import unnamed.MusicController;
import unnamed.TtpodLyricSource;

@RunWith(RobolectricTestRunner.class)
public class LyricsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private Application app;
    private MusicService service;
    private LyricServicesStandIn server;
    private File zing;
    private File ttpod;
    /**
     * Each folder backs one service: a file named "artist - title.lrc" there is that service's
     * answer.
     */
    private File baidu;
    private ActivityController<PlaybackActivity> player;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // LyricPrefs keeps the first context it is given; each test starts with no marks
        Field prefs = LyricPrefs.class.getDeclaredField("instance");
        prefs.setAccessible(true);
        prefs.set(null, null);
        // Robolectric leaves external storage unmounted, so the app's lyric dir would be
        // /MusicPlayer/lyric on this machine; the test gives it a temporary one
        Field lyricDir = MainApplication.class.getDeclaredField("lyricDir");
        lyricDir.setAccessible(true);
        // MainApplication's lyricDir is replaced through reflection; saved() reads the same dir
        // back through getLyricDir.
        lyricDir.set(MainApplication.getInstance(), tmp.newFolder("lyric"));
        zing = tmp.newFolder("zing");
        ttpod = tmp.newFolder("ttpod");
        baidu = tmp.newFolder("baidu");
        server = new LyricServicesStandIn(zing, ttpod, baidu);
        System.setProperty("http.proxyHost", "127.0.0.1");
        // Sends every plain http request to the local server's port; one test repoints the port to
        // a socket that never answers.
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
        service = ServiceHost.start();
        MusicController.startService(app);
        ServiceHost.deliver(service);
    }

    @After
    public void tearDown() throws Exception {
        if (player != null) {
            // The player is paused before the service is destroyed.
            player.pause();
        }
        service.onDestroy();
        MusicController.getPlaybackListeners().clear();
        // MusicController keeps these listener lists statically; clearing them stops this test's
        // pages from getting callbacks in the next test.
        MusicController.getProgressListeners().clear();
        server.stop();
        // Without this, later tests would route requests to a stopped server.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 250 rounds of 20 ms, about 5 s; each round idles so that updates posted from
        // background threads reach the views. If time runs out, the final assert fails.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static void write(File file, String text, String charset) throws Exception {
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(charset));
    }

    private static void serve(File service, String artist, String title, String lrc) throws Exception {
        // The file name must match the artist and title of the song being asked for.
        write(new File(service, artist + " - " + title + ".lrc"), lrc, "UTF-8");
    }

    private File saved(Song song) {
        // Lyrics are saved under the song's id, not its title.
        return new File(MainApplication.getInstance().getLyricDir(), song.getId() + ".lrc");
    }

    private List<Song> songs(String... titles) {
        for (String title : titles) {
            TestMedia.song(title, "Ann", "Album", 1);
        }
        List<Song> songs = new ArrayList<>();
        // The songs are picked in argument order, so play order follows the arguments and not the
        // library's title order.
        for (String title : titles) {
            for (Song song : AppUtils.getSongs()) {
                if (song.getTitle().equals(title)) {
                    songs.add(song);
                }
            }
        }
        return songs;
    }

    /** Plays the songs from the first and opens the player, whose page 2 is the lyric page. */
    private LyricFragment play(List<Song> songs) {
        MusicController.playSongs(app, songs);
        MusicController.playIndex(0);
        ServiceHost.deliver(service);
        player = Robolectric.buildActivity(PlaybackActivity.class).setup();
        idle();
        for (Fragment fragment : player.get().getSupportFragmentManager().getFragments()) {
            if (fragment instanceof LyricFragment) {
                return (LyricFragment) fragment;
            }
        }
        // Fails the test when the player shows no LyricFragment.
        throw new AssertionError("no lyric page");
    }

    private static ListView list(LyricFragment page) {
        return page.getView().findViewById(R.id.list);
    }

    private static String lines(LyricFragment page) {
        StringBuilder text = new StringBuilder();
        for (IdentifiedItem item : ((LyricAdapter) list(page).getAdapter()).getItems()) {
            // Every line ends with '|', so an empty string means no lines at all.
            text.append(item.getName()).append('|');
        }
        return text.toString();
    }

    private int highlighted(LyricFragment page) {
        ListView list = list(page);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row is rendered anew, and the highlighted row is the one whose text is orange.
            TextView row = (TextView) list.getAdapter().getView(i, null, list);
            if (row.getCurrentTextColor() == ContextCompat.getColor(app, R.color.orange)) {
                return i;
            }
        }
        return -1;
    }

    private void seek(int ms) {
        PlaybackActivity activity = player.get();
        activity.mSeekbar.setProgress(ms);
        // The seek only happens when the drag ends, so the progress is set and then
        // onStopTrackingTouch is called.
        activity.onStopTrackingTouch(activity.mSeekbar);
    }

    @Test
    public void cachedLyricsShowWithoutRequestAndFollowThePosition() throws Exception {
        List<Song> songs = songs("Morning");
        // The cached file has lines at 0, 300 and 600 ms. zing also serves "fetched", so seeing
        // one|two|three shows that no fetch replaced the cache.
        write(saved(songs.get(0)), "[00:00.00]one\n[00:00.30]two\n[00:00.60]three\n", "UTF-8");
        serve(zing, "Ann", "Morning", "[00:00.00]fetched\n");
        LyricFragment page = play(songs);
        waitFor(() -> lines(page).equals("one|two|three|"));
        assertEquals(View.VISIBLE, list(page).getVisibility());
        // 650 ms is past 600, giving index 2; 350 ms lies between 300 and 600, giving index 1.
        seek(650);
        waitFor(() -> highlighted(page) == 2);
        seek(350);
        waitFor(() -> highlighted(page) == 1);
    }

    @Test
    public void lyricsAreFetchedFromZingThenTtpodThenBaiduAndSaved() throws Exception {
        List<Song> songs = songs("First", "Second", "Third");
        // First is on zing and ttpod, Second on ttpod and baidu, and Third only on baidu, so the
        // three songs show zing winning over ttpod and ttpod over baidu.
        serve(zing, "Ann", "First", "[00:00.00]from zing\n");
        serve(ttpod, "Ann", "First", "[ti:First]\n[00:00.00]from ttpod\n");
        serve(ttpod, "Ann", "Second", "[ti:Second]\n[00:00.00]from ttpod\n");
        serve(baidu, "Ann", "Second", "[00:00.00]from baidu\n");
        serve(baidu, "Ann", "Third", "[00:00.00]百度的歌词\n");
        LyricFragment page = play(songs);
        waitFor(() -> lines(page).equals("from zing|"));
        // The saved file holds exactly the served text.
        assertEquals("[00:00.00]from zing\n", new String(Files.readAllBytes(saved(songs.get(0)).toPath()), StandardCharsets.UTF_8));
        MusicController.skipNext();
        waitFor(() -> lines(page).equals("from ttpod|"));
        MusicController.skipNext();
        // Baidu's GB2312 file is read as such and saved as UTF-8
        waitFor(() -> lines(page).equals("百度的歌词|"));
        assertEquals("[00:00.00]百度的歌词\n", new String(Files.readAllBytes(saved(songs.get(2)).toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void aFetchStoppedForTheNextSongKeepsItsLyricsOutOfTheView() throws Exception {
        List<Song> songs = songs("Old", "New");
        serve(ttpod, "Ann", "Old", "[ti:Old]\n[00:00.00]old lyric\n");
        serve(zing, "Ann", "New", "[00:00.00]new lyric\n");
        // the old song's first request hangs at a server that holds it
        try (ServerSocket holder = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            // Port 0 picks a free port, and the 5 s accept timeout makes the test fail instead of
            // hanging if no request arrives.
            holder.setSoTimeout(5000);
            System.setProperty("http.proxyPort", String.valueOf(holder.getLocalPort()));
            LyricFragment page = play(songs);
            // accept returns once the old song's first request connects; it is then held with no
            // answer.
            Socket held = holder.accept();
            // The port is restored before skipping, so the new song's fetch reaches the real
            // server.
            System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
            MusicController.skipNext();
            waitFor(() -> lines(page).equals("new lyric|"));
            // released, the old fetch goes on to ttpod, which saves its lyrics
            holder.close();
            // Closing both ends makes the held request fail; the old fetch then moves on to the
            // next service.
            held.close();
            // Waits up to 750 rounds of 20 ms, about 15 s, for the late fetch to save its file.
            for (int i = 0; i < 750 && !saved(songs.get(0)).exists(); i++) {
                Thread.sleep(20);
            }
            assertTrue(saved(songs.get(0)).exists());
            // Idling gives any update posted by the late fetch the chance to run before checking
            // that it did not replace the new lyric.
            for (int i = 0; i < 10; i++) {
                Thread.sleep(20);
                idle();
            }
            assertEquals("new lyric|", lines(page));
            assertEquals(View.VISIBLE, list(page).getVisibility());
        }
    }

    @Test
    public void unknownSongShowsNoLyricsAndIsNotAskedAgain() throws Exception {
        List<Song> songs = songs("Nobody Knows");
        LyricFragment page = play(songs);
        waitFor(() -> app.getString(R.string.empty_lr).equals(page.mEmptyText.getText().toString()));
        assertEquals(View.VISIBLE, page.mEmptyText.getVisibility());
        assertEquals(View.INVISIBLE, list(page).getVisibility());
        serve(zing, "Ann", "Nobody Knows", "[00:00.00]too late\n");
        // The lyric is served only after the miss and the song is played again; no saved file and
        // no lines show that no new fetch ran.
        MusicController.playIndex(0);
        for (int i = 0; i < 20; i++) {
            Thread.sleep(20);
            idle();
        }
        assertFalse(saved(songs.get(0)).exists());
        assertEquals("", lines(page));
        assertEquals(app.getString(R.string.empty_lr), page.mEmptyText.getText().toString());
    }

    @Test
    public void noNetworkShowsTheNetworkMessage() throws Exception {
        // With no active network the page shows the network message.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        List<Song> songs = songs("Offline");
        serve(zing, "Ann", "Offline", "[00:00.00]unreachable\n");
        LyricFragment page = play(songs);
        // Checked straight after play, with no waiting.
        assertEquals(app.getString(R.string.empty_network), page.mEmptyText.getText().toString());
        assertEquals(View.VISIBLE, page.mEmptyText.getVisibility());
        assertEquals(View.INVISIBLE, list(page).getVisibility());
    }

    @Test
    public void lrcLinesAreSplitByTimeTagSortedAndSeeked() throws Exception {
        File file = tmp.newFile("song.lrc");
        // The input mixes [ti:], [ar:] and [offset:] tags, a line with no time tag, a line with
        // two time tags, and a tag placed after text.
        write(file, "[ti:Title]\n[ar:Artist]\n[offset:0]\nno time here\n[00:02.5][00:00.05]twice\n"
                + "[00:01.123]third\n[01:00]minute\ntext [00:03.00]after text\n", "UTF-8");
        final List<List<IdentifiedItem>> loaded = new ArrayList<>();
        final List<Integer> pages = new ArrayList<>();
        LrcController controller = new LrcController();
        controller.setListener(new ListListener() {
            @Override
            public void onItemsLoaded(List<IdentifiedItem> items, int selected) {
                loaded.add(items);
            }

            @Override
            public void onPageChanged(int index) {
                pages.add(index);
            }
        });
        controller.initialize(app);
        controller.loadFile(file.getPath());
        waitFor(() -> !loaded.isEmpty());
        List<String> lines = new ArrayList<>();
        for (IdentifiedItem item : loaded.get(0)) {
            lines.add(item.getId() + " " + item.getName());
        }
        // Ids are milliseconds: 00:00.05 gives 50, 00:01.123 gives 1123, 00:02.5 gives 2500 and
        // 01:00 gives 60000. The two-tag line gives two items. Tag lines, the untimed line and the
        // mid-line tag give none, and items are sorted by time.
        assertEquals(Arrays.asList("50 twice", "1123 third", "2500 twice", "60000 minute"), lines);
        controller.seek(10);
        controller.seek(1200);
        controller.seek(1300);
        controller.seek(2500);
        controller.seek(0);
        // onPageChanged fires only when the index changes: 10 reports nothing, 1200 gives 1 (past
        // 1123), 1300 stays at 1, 2500 gives 2, and 0 goes back to 0.
        assertEquals(Arrays.asList(1, 2, 0), pages);
    }

    @Test
    public void ttpodKeepsOnlyAnAnswerWhoseTitleTagMatches() throws Exception {
        serve(ttpod, "Ann", "Hello World", "[ti:helloWorld]\n[00:00.00]hi\n");
        serve(ttpod, "Ann", "Other", "[ti:Another Song]\n[00:00.00]no\n");
        // the title is cleaned of its bracketed part before asking and comparing
        String path = new TtpodLyricSource().fetchLyrics("71", "Hello World (Live)", "Ann");
        assertEquals("[ti:helloWorld]\n[00:00.00]hi\n", new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8));
        // "Another Song" does not match "Other", so the answer is rejected and the result is
        // empty.
        assertEquals("", new TtpodLyricSource().fetchLyrics("72", "Other", "Ann"));
    }

    @Test
    public void baiduMarksTheSongWhenTheServiceFails() throws Exception {
        // With the server stopped the request fails; the source returns an empty string and
        // records id 73 in LyricPrefs.
        server.stop();
        assertEquals("", new BaiduLyricSource().fetchLyrics("73", "Any", "Ann"));
        assertTrue(LyricPrefs.getInstance(app).hasLyricRecord("73"));
    }
}
