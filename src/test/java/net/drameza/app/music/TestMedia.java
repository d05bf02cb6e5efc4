package net.drameza.app.music;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import com.android.providers.media.MediaStoreProvider;
import com.mpatric.mp3agic.ID3v24Tag;
import com.mpatric.mp3agic.Mp3File;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.util.DataSource;

import unnamed.AppUtils;

/**
 * Shared test helper: real MP3 files (about 1 s of silent MPEG frames and an ID3v2 tag) in the
 * media-store stand-in. Each call grants the storage permission, registers the stand-in once per
 * test, scans, gives ShadowMediaPlayer each file's duration and reloads AppUtils' library.
 *   File f = TestMedia.song("Title", "Artist", "Album", 1);     // Music/Album/Title.mp3 on external storage
 *   TestMedia.song("Title", "Artist", "Album", 1, TestMedia.png(Color.RED)); // the same with a cover
 *   TestMedia.scan(file, ...);  // scans files again (changed or deleted) and every path the app gave
 *                               // MediaScannerConnection.scanFile
 */
public final class TestMedia {
    private TestMedia() {
    }

    public static File song(String title, String artist, String album, int track) {
        return song(title, artist, album, track, null);
    }

    public static File song(String title, String artist, String album, int track, byte[] cover) {
        try {
            File dir = new File(Environment.getExternalStorageDirectory(), "Music/" + album);
            dir.mkdirs();
            File raw = File.createTempFile("silence", ".mp3");
            try (FileOutputStream out = new FileOutputStream(raw)) {
                byte[] frame = new byte[417]; // MPEG-1 layer III, 128 kbit/s, 44.1 kHz, mono
                frame[0] = (byte) 0xFF;
                frame[1] = (byte) 0xFB;
                frame[2] = (byte) 0x90;
                frame[3] = (byte) 0xC0;
                for (int i = 0; i < 38; i++) {
                    out.write(frame);
                }
            }
            Mp3File mp3 = new Mp3File(raw.getPath());
            ID3v24Tag tag = new ID3v24Tag();
            tag.setTitle(title);
            tag.setArtist(artist);
            tag.setAlbum(album);
            tag.setTrack(String.valueOf(track));
            if (cover != null) {
                tag.setAlbumImage(cover, "image/png");
            }
            mp3.setId3v2Tag(tag);
            File file = new File(dir, title + ".mp3");
            mp3.save(file.getPath());
            raw.delete();
            scan(file);
            return file;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** An 8x8 PNG of one colour, for a cover. */
    public static byte[] png(int color) {
        Bitmap cover = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        cover.eraseColor(color);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        cover.compress(Bitmap.CompressFormat.PNG, 100, png);
        return png.toByteArray();
    }

    public static void scan(File... files) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Robolectric brings a fake "media" provider of its own; the stand-in takes its place.
        if (!(ShadowContentResolver.getProvider(Uri.parse("content://media")) instanceof MediaStoreProvider)) {
            Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        }
        List<String> paths = new ArrayList<>(ShadowMediaScannerConnection.getSavedPaths());
        ShadowMediaScannerConnection.reset();
        for (File file : files) {
            paths.add(file.getPath());
        }
        for (String path : paths) {
            app.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
            try {
                ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path),
                        new ShadowMediaPlayer.MediaInfo((int) new Mp3File(path).getLengthInMilliseconds(), 0));
            } catch (Exception e) {
                // gone or not audio: nothing to play
            }
        }
        AppUtils.refreshLibrary(app);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
