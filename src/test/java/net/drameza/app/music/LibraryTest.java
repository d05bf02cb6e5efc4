/*
 * Tests the media library that AppUtils builds from the media store: listing by title, grouping
 * into albums, artists and folders, lookups by id and name, rescans that notify listeners,
 * deletion, album covers, the storage-permission path, the Song comparators, and parceling a Song.
 * setUp adds three songs through TestMedia before each test, so every test starts from the same
 * library. The callback records the song list as a string each time a reload finishes, letting
 * tests compare the whole sequence of reloads. It is unregistered after each test because
 * registration goes through AppUtils's static methods.
 */
package net.drameza.app.music;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.provider.MediaStore;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.drameza.app.music.activity.MainActivity;
import net.drameza.app.music.model.Album;
import net.drameza.app.music.model.Artist;
import net.drameza.app.music.model.Song;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AppUtils;
import unnamed.LibraryRefreshCallback;
import unnamed.SongDeleter;

@RunWith(RobolectricTestRunner.class)
public class LibraryTest {
    /**
     * Gets one entry per onFinished call, holding the song list's toString at that moment.
     */
    private final List<String> heard = new ArrayList<>();
    private final LibraryRefreshCallback callback = new LibraryRefreshCallback() {
        @Override
        public void onFinished() {
            heard.add(String.valueOf(AppUtils.getSongs()));
        }
    };

    @Before
    public void setUp() {
        // The mixed-case titles show that title order ignores case. Two songs share the album
        // First and the artist The Band.
        TestMedia.song("Beta", "The Band", "First", 2);
        TestMedia.song("alpha", "The Band", "First", 1);
        TestMedia.song("Gamma", "Solo", "Second", 1);
    }

    @After
    public void tearDown() {
        AppUtils.unregisterListener(callback);
    }

    @Test
    public void listsAndGroupsTheScannedFiles() {
        // "alpha" comes before "Beta" although 'B' precedes 'a' in character order.
        assertEquals("[alpha, Beta, Gamma]", String.valueOf(AppUtils.getSongs()));
        assertEquals("[First, Second]", String.valueOf(AppUtils.getAlbums()));
        assertEquals("[The Band, Solo]", String.valueOf(AppUtils.getArtists()));
        assertEquals("First", AppUtils.getFolders().get(0).getName());
        // The three songs fall into two folders, and the first is named First.
        assertEquals(2, AppUtils.getFolders().size());
        // Index 1 is Beta, and its track number 2 comes through the scan.
        Song beta = AppUtils.getSongs().get(1);
        assertEquals(2, beta.getTrack());
        assertEquals("The Band", beta.getArtist());
    }

    @Test
    public void songsOfAnAlbumArtistAndFolder() {
        Album first = AppUtils.getAlbumByName("First");
        Artist band = AppUtils.getArtistByName("The Band");
        assertEquals("[alpha, Beta]", String.valueOf(AppUtils.getAlbumSongs(first)));
        assertEquals("[alpha, Beta]", String.valueOf(AppUtils.getArtistSongs(band)));
        assertEquals("[First]", String.valueOf(AppUtils.getArtistAlbums(band)));
        // The second folder holds only Gamma.
        assertEquals("[Gamma]", String.valueOf(AppUtils.getFolderSongs(AppUtils.getFolders().get(1))));
    }

    @Test
    public void looksUpByIdAndName() {
        Song gamma = AppUtils.getSongs().get(2);
        assertEquals("Second", AppUtils.getAlbumById(gamma.getAlbumId()).getName());
        assertEquals("Solo", AppUtils.getArtistById(gamma.getArtistId()).getName());
        assertEquals(gamma.getAlbumId(), AppUtils.getAlbumByName("Second").getId());
        // An unknown name gives null rather than throwing.
        assertNull(AppUtils.getArtistByName("Nobody"));
    }

    @Test
    public void aRescanReloadsAndTellsTheCallbacks() {
        AppUtils.registerListener(callback);
        TestMedia.song("Delta", "Solo", "Second", 2);
        // The single entry, present right after the song is added, shows that adding it reloaded
        // the library and notified the callback once, with Delta sorted between Beta and Gamma.
        assertEquals("[[alpha, Beta, Delta, Gamma]]", heard.toString());

        // Index 3 is Gamma now that Delta comes before it.
        Song gamma = AppUtils.getSongs().get(3);
        SongDeleter.deleteSong(RuntimeEnvironment.getApplication(), gamma);
        shadowOf(Looper.getMainLooper()).idle();
        // The deletion's reload finishes only after idling; entry 1 is that second notification,
        // and Gamma is gone from both the list and the disk.
        assertEquals("[alpha, Beta, Delta]", heard.get(1));
        assertFalse(new File(gamma.getPath()).exists());
    }

    @Test
    public void albumsGetTheCoverTheirSongsCarry() throws Exception {
        // The trailing bytes are cover data. Red Two carries none, yet album Red still gets Red
        // One's cover, and First, whose songs carry none, gets null.
        TestMedia.song("Red One", "The Band", "Red", 1, new byte[]{1, 2});
        TestMedia.song("Red Two", "The Band", "Red", 2);
        TestMedia.song("Blue One", "The Band", "Blue", 1, new byte[]{3});
        assertArrayEquals(new byte[]{1, 2}, Files.readAllBytes(Paths.get(AppUtils.getAlbumByName("Red").getAlbumArt())));
        assertArrayEquals(new byte[]{3}, Files.readAllBytes(Paths.get(AppUtils.getAlbumByName("Blue").getAlbumArt())));
        assertNull(AppUtils.getAlbumByName("First").getAlbumArt());
    }

    @Test
    public void asksForStorageAndLoadsOnceGranted() {
        // Reads are denied, and the refresh makes the library reflect that denied state before the
        // activity starts.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        AppUtils.refreshLibrary(RuntimeEnvironment.getApplication()); // as at a first start
        ServiceHost.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Request code 1 is the same code that onRequestPermissionsResult receives below.
        assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestCode);
        // the media store refuses to be read, so the lists stay empty and the empty views show
        assertTrue(AppUtils.getSongs().isEmpty());
        assertTrue(activity.findViewById(R.id.empty_layout).isShown());

        AppUtils.registerListener(callback);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // A grant result of 0 is PackageManager.PERMISSION_GRANTED. The shadow is granted first so
        // that the reload can read the store.
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{0});
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one reload follows the grant, and it finds all three songs.
        assertEquals("[[alpha, Beta, Gamma]]", heard.toString());
    }

    @Test
    public void sortOptionsSortByWhatTheySay() {
        // Zeta's artist starts with a digit. Eta has artist Abba and album Zulu, which puts it at
        // the ends of those orders.
        TestMedia.song("Zeta", "1 Artist", "Another", 1);
        TestMedia.song("Eta", "Abba", "Zulu", 1);
        ContentValues old = new ContentValues();
        old.put("date_added", 1);
        // Sets Gamma's date_added to 1; TestMedia.scan then reloads, so the Song objects carry the
        // new value.
        RuntimeEnvironment.getApplication().getContentResolver().update(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                old, "title=?", new String[]{"Gamma"});
        TestMedia.scan();
        // Each sort works on a copy, leaving the library's own list in title order.
        List<Song> songs = new ArrayList<>(AppUtils.getSongs());
        assertEquals("[alpha, Beta, Eta, Gamma, Zeta]", String.valueOf(songs));
        Collections.sort(songs, Song.dateAddedComparator);
        assertEquals("Gamma", songs.get(0).getTitle());
        songs = new ArrayList<>(AppUtils.getSongs());
        Collections.sort(songs, Song.albumComparator);
        // Album order is Another, First, Second, Zulu. alpha and Beta tie on First and keep their
        // title order because Collections.sort is stable.
        assertEquals("[Zeta, alpha, Beta, Gamma, Eta]", String.valueOf(songs));
        // A name that starts with a letter goes first, whichever side it is on.
        Collections.sort(songs, Song.artistComparator);
        // Artist order is Abba, The Band, Solo, 1 Artist, and the stable sort keeps ties in album
        // order.
        assertEquals("[Eta, alpha, Beta, Gamma, Zeta]", String.valueOf(songs));
        assertTrue(Song.artistComparator.compare(songs.get(0), songs.get(4)) < 0);
        // a one-letter album sorts the same way from either side
        TestMedia.song("Iota", "Abba", "B", 1);
        songs = new ArrayList<>(AppUtils.getSongs());
        Collections.sort(songs, Song.albumComparator);
        assertEquals("[Zeta, Iota, alpha, Beta, Gamma, Eta]", String.valueOf(songs));
        // Zulu (Eta) against B (Iota), compared from the opposite side.
        assertTrue(Song.albumComparator.compare(songs.get(5), songs.get(1)) > 0);
    }

    @Test
    public void aSongKeepsItsTrackThroughAnIntent() {
        Song beta = AppUtils.getSongs().get(1);
        Intent intent = new Intent().putExtra("song", beta);
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        // The parcel is rewound before reading; otherwise createFromParcel would start at the end
        // of the written data.
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        // Without Song's class loader, the copied extras could not rebuild the Song.
        copy.setExtrasClassLoader(Song.class.getClassLoader());
        assertEquals(2, ((Song) copy.getParcelableExtra("song")).getTrack());
    }
}
