/*
 * Tests the tag editor, song deletion and the rescan on real MP3 files written by TestMedia and
 * listed through AppUtils.getSongs. AsyncTask work runs inline and the main looper is drained
 * through idle after each step, so saves, deletes and scans finish before the asserts; the crop
 * screen alone needs waitFor because it works on its own threads. open builds the editor with the
 * Song found by title, and song looks titles up in the current list, so a renamed or deleted song
 * shows up as null. MusicController is unbound after every test.
 */
package net.drameza.app.music;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.mpatric.mp3agic.ID3v2;
import com.mpatric.mp3agic.Mp3File;
import com.soundcloud.android.crop.CropImageActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;

import net.drameza.app.music.activity.MainActivity;
import net.drameza.app.music.activity.TagEditorActivity;
import net.drameza.app.music.model.Song;
import net.drameza.app.music.player.MusicScanService;
import net.drameza.app.music.player.MusicService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppUtils;
import unnamed.MusicController;
import unnamed.ScanCompletedListener;
import unnamed.SongHolder;

/**
 * Issue 10: the tag editor, deleting a song and the media rescan, on real MP3 files in the
 * media-store stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TagEditorTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void runTasksInline() {
        // Every AsyncTask then runs on the calling thread at execute, so work the editor or
        // scanner starts completes within that call or the next idle.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @Before
    public void enableClicks() throws Exception {
        // Butterknife re-enables clicks through a posted runnable, which is lost when a test ends
        // right after a click; the flag is static, so later tests' clicks would be ignored.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        // Without this, a click left disabled by an earlier test would make the FAB and row clicks
        // below do nothing.
        enabled.setBoolean(null, true);
    }

    @After
    public void unbind() {
        // Tests that start or bind the music service leave it in the controller; unbinding keeps
        // the next test from reaching it.
        MusicController.unbind();
    }

    @Test
    public void editorShowsTheFileTagsAndCover() {
        // The cover is a 30 by 30 red PNG in the file's tag; the editor must show that bitmap at
        // its width of 30, not a default image.
        TestMedia.song("Morning", "The Band", "First Light", 1, png(Color.RED, 30, 30));
        TagEditorActivity editor = open("Morning");
        assertEquals("Morning", editor.edTitle.getText().toString());
        assertEquals("The Band", editor.edArtist.getText().toString());
        assertEquals("First Light", editor.edAlbum.getText().toString());
        ImageView cover = (ImageView) editor.findViewById(R.id.backdrop);
        assertEquals(30, ((BitmapDrawable) cover.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void savingWritesTheNewTagsAndCroppedCoverIntoTheFile() throws Exception {
        File file = TestMedia.song("Morning", "The Band", "First Light", 1);
        TagEditorActivity editor = open("Morning");
        // Changes two fields and leaves the album alone, so the save must keep tags that were not
        // edited.
        editor.edTitle.setText("Sunrise");
        editor.edComposer.setText("Someone");

        // The FAB asks the system picker (answered here with an image file); android-crop crops it.
        editor.findViewById(R.id.fab).performClick();
        idle();
        // The picker is answered through receiveResult with a file URI of an 80 by 40 image, after
        // which the editor starts the cropper for a result.
        IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        File image = new File(app.getCacheDir(), "picked.png");
        Files.write(image.toPath(), png(Color.BLUE, 80, 40));
        shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        IntentForResult crop = shadowOf(editor).getNextStartedActivityForResult();
        // The cropper is built from the intent the editor started, so it works on the picked file.
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
        // "Done" works once the cropper has set up its square in the background.
        waitFor(() -> cropper.findViewById(com.soundcloud.android.crop.R.id.btn_done).performClick() && cropper.isFinishing(), 5000);
        // The cropper's own result code and intent go back to the editor, as the system would pass
        // them.
        shadowOf(editor).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());

        shadowOf(editor).clickMenuItem(R.id.action_save);
        idle();
        // The tag is read back with mp3agic directly from the file, not through the app.
        ID3v2 tag = new Mp3File(file).getId3v2Tag();
        assertEquals("Sunrise", tag.getTitle());
        assertEquals("Someone", tag.getComposer());
        assertEquals("First Light", tag.getAlbum());
        Bitmap cover = BitmapFactory.decodeByteArray(tag.getAlbumImage(), 0, tag.getAlbumImage().length);
        // The picked image is 80 by 40, so equal sides show the cropped square was saved, not the
        // raw pick.
        assertEquals(cover.getWidth(), cover.getHeight());
        // The list has the new title and not the old one, so the song rows were updated as well as
        // the file.
        assertNotNull(song("Sunrise"));
        assertNull(song("Morning"));
    }

    @Test
    public void flacAndMissingFilesGetTheirMessageAndAFileThatIsNoMp3TheSaveError() throws Exception {
        File mp3 = TestMedia.song("Morning", "The Band", "First Light", 1);
        // The song's file now ends in .flac; TestMedia.scan is given both the old and the new
        // path.
        File flac = new File(mp3.getParent(), "Morning.flac");
        assertTrue(mp3.renameTo(flac));
        TestMedia.scan(mp3, flac);
        TagEditorActivity editor = open("Morning");
        shadowOf(editor).clickMenuItem(R.id.action_save);
        // Saving a flac song must stop at a dialog with the flac message.
        assertEquals(app.getString(R.string.edit_tags_error_file_flac), dialogMessage());

        // With the file gone, the same editor's save must report not found instead.
        assertTrue(flac.delete());
        shadowOf(editor).clickMenuItem(R.id.action_save);
        assertEquals(app.getString(R.string.edit_tags_file_not_found), dialogMessage());

        File broken = TestMedia.song("Evening", "The Band", "First Light", 2);
        // Replaces the second song's bytes with plain text, so it passes the file checks but
        // cannot be read as MP3.
        Files.write(broken.toPath(), "not audio".getBytes());
        editor = open("Evening");
        shadowOf(editor).clickMenuItem(R.id.action_save);
        idle();
        assertEquals(app.getString(R.string.edit_tags_song_error), ShadowToast.getTextOfLatestToast());
        // The failed save must leave the file byte for byte as it was.
        assertArrayEquals("not audio".getBytes(), Files.readAllBytes(broken.toPath()));
    }

    @Test
    public void deletingASongRemovesItsFileRowAndQueueEntry() {
        File morning = TestMedia.song("Morning", "The Band", "First Light", 1);
        TestMedia.song("Evening", "The Band", "First Light", 2);
        // Created directly and bound to the controller, so the queue can be set without any start
        // intent.
        MusicService service = Robolectric.buildService(MusicService.class).create().get();
        MusicController.bind(service);
        // The queue gets its own copy of the list, so removal from the song list and from the
        // queue are checked as separate effects.
        service.setPlaylist(new ArrayList<>(AppUtils.getSongs()));

        SongHolder row = new SongHolder(LayoutInflater.from(app).inflate(R.layout.item_song, null), AppUtils.getSongs(), true);
        row.bind(song("Morning"), 0);
        // Calls the row's menu action directly with no popup shown; idle then lets the delete and
        // its updates run.
        row.onMenuAction(7);
        idle();
        // The file, the listed row and the queue entry must all be gone, leaving Evening as the
        // only queued song.
        assertFalse(morning.exists());
        assertNull(song("Morning"));
        assertEquals(1, MusicController.getQueue().size());
        assertEquals("Evening", MusicController.getQueue().get(0).getTitle());
    }

    @Test
    public void rescanShowsAddedFilesAndDropsRemovedOnes() throws Exception {
        File morning = TestMedia.song("Morning", "The Band", "First Light", 1);
        File evening = TestMedia.song("Evening", "The Band", "First Light", 2);
        // Rain goes into a Weather folder beside the songs' folder, so the rescan must find a file
        // in a folder not listed before.
        File rain = new File(morning.getParentFile().getParentFile(), "Weather/Rain.mp3");
        rain.getParentFile().mkdirs();
        // Copying Morning through mp3agic gives Rain a valid MP3 that differs only in its title.
        Mp3File copy = new Mp3File(morning);
        copy.getId3v2Tag().setTitle("Rain");
        copy.save(rain.getPath());
        // Evening stays listed with no file behind it, which the rescan must drop.
        assertTrue(evening.delete());

        // Starts the music service and makes it bindable before the main screen is built.
        ServiceHost.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.action_rescan);
        Intent scan;
        // Reads the recorded started services in order, skipping others such as the bind intent,
        // until the scanner intent.
        do {
            scan = shadowOf(app).getNextStartedService();
        } while (!"com.music.media.ACTION_SCANNER".equals(scan.getAction()));
        // The scan service is built with that intent and started with it, so it scans what the
        // menu asked for.
        MusicScanService scanner = Robolectric.buildService(MusicScanService.class, scan).create().startCommand(0, 1).get();
        idle();
        // The system scanner takes the paths that the service handed it and reports each back.
        List<String> paths = new ArrayList<>(ShadowMediaScannerConnection.getSavedPaths());
        TestMedia.scan();
        for (String path : paths) {
            // Each completion goes through a new listener on the scanner, one call per path, as
            // the system reports them.
            new ScanCompletedListener(scanner).onScanCompleted(path, null);
        }
        idle();
        // The service must stop itself after the last path, and the list must show Rain and
        // Morning but not Evening.
        assertTrue(shadowOf(scanner).isStoppedBySelf());
        assertNotNull(song("Rain"));
        assertNotNull(song("Morning"));
        assertNull(song("Evening"));
    }

    private TagEditorActivity open(String title) {
        // Passes the listed Song as the data extra; if no song has that title the extra is null.
        Intent intent = new Intent(app, TagEditorActivity.class).putExtra("data", song(title));
        TagEditorActivity editor = Robolectric.buildActivity(TagEditorActivity.class, intent).setup().get();
        idle();
        return editor;
    }

    private static Song song(String title) {
        // Returns the first song with exactly this title in the list AppUtils gives now, or null.
        for (Song song : AppUtils.getSongs()) {
            if (song.getTitle().equals(title)) {
                return song;
            }
        }
        return null;
    }

    private static String dialogMessage() {
        // Reads the message view of the latest dialog shown.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    private static byte[] png(int color, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A lossless PNG of one solid colour, so the decoded size is exactly the width and height
        // asked for.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper while background threads work, until done or the time is up. */
    private static void waitFor(BooleanSupplier done, long millis) throws InterruptedException {
        // Sleeping between idles gives background threads time; the last idle runs what they
        // posted after the final check, and running out of time does not fail by itself.
        long end = System.currentTimeMillis() + millis;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            idle();
            Thread.sleep(10);
        }
        idle();
    }
}
