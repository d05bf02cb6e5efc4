/*
 * Tests the playlist features under Robolectric through the main screen. It covers creating
 * playlists from the tab's FAB or the add-to-playlist dialog, checking names, adding songs with
 * undo, renaming, deleting with undo, and editing one playlist on its own screen. setUp makes
 * three songs, starts the service host and the main activity, and finds the playlist tab's
 * RecyclerView; create and pick then drive the dialogs in the order the app opens them. Results
 * are read back through AppUtils, whose lists print as bracketed names. The assertions expect
 * getSongs to order the titles One, Three, Two and playlists to be listed by name.
 */
package net.drameza.app.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import net.drameza.app.music.activity.MainActivity;
import net.drameza.app.music.activity.MainActivityTest;
import net.drameza.app.music.activity.PlaylistActivity;
import net.drameza.app.music.fragment.PlaylistFragment;
import net.drameza.app.music.model.Playlist;
import net.drameza.app.music.model.Song;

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

import unnamed.AddToPlaylistDialog;
import unnamed.AppUtils;
import unnamed.PlaylistHolder;
import unnamed.PlaylistItemListener;
import unnamed.RenamePlaylistDialog;
import unnamed.SongPlaylistHolder;

@RunWith(RobolectricTestRunner.class)
public class PlaylistTest {
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private RecyclerView tab;
    /**
     * Coordinator layout passed to AddToPlaylistDialog as its anchor.
     */
    private View anchor;
    private List<Song> songs;

    @Before
    public void setUp() {
        TestMedia.song("One", "Artist", "Album", 1);
        TestMedia.song("Two", "Artist", "Album", 2);
        TestMedia.song("Three", "Artist", "Album", 3);
        songs = AppUtils.getSongs();
        ServiceHost.start();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        anchor = main.findViewById(R.id.coordinator_layout);
        tab = tab();
    }

    @After
    public void tearDown() {
        controller.pause(); // the tab stops listening to AppUtils
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search that checks the view itself before its children and returns the first
     * match in child order, or null when nothing in the tree has that type.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Idles first so that a dialog opened by a click is showing, then returns the newest dialog as
     * an AlertDialog.
     */
    private static AlertDialog latest() {
        idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void pick(AlertDialog dialog, int row) {
        ListView list = dialog.getListView();
        // Clicks a list row as a user tap would; row 0 starts a new playlist, and later rows are
        // existing playlists in list order.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        idle();
    }

    private Playlist create(String name, List<Song> with) {
        // Without songs, the tab's FAB opens the name dialog; with songs, the add dialog is shown
        // first and its row 0 leads to the same name dialog.
        if (with == null) {
            main.findViewById(R.id.fab).performClick();
        } else {
            AddToPlaylistDialog.showForSongs(anchor, with, "add");
            pick(latest(), 0);
        }
        AlertDialog dialog = latest();
        find(dialog.getWindow().getDecorView(), EditText.class).setText(name);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The new playlist is looked up by exact name; null means the dialog refused to save it.
        for (Playlist playlist : AppUtils.getPlaylists()) {
            if (playlist.getName().equals(name)) {
                return playlist;
            }
        }
        return null;
    }

    private String songsOf(Playlist playlist) {
        return AppUtils.getPlaylistSongs(main, playlist).toString();
    }

    private RecyclerView tab() {
        // The playlists tab is page 0, where the FAB creates a playlist.
        ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(0);
        idle();
        // The fragment is found by type among the attached fragments; the result is null if the
        // pager has not created it.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof PlaylistFragment) {
                return (RecyclerView) fragment.getView().findViewById(R.id.list);
            }
        }
        return null;
    }

    @Test
    public void createsAPlaylistFromTheTabAndWithSongs() {
        int rows = tab.getAdapter().getItemCount();
        create("Road", null);
        assertEquals("[Road]", AppUtils.getPlaylists().toString());
        assertEquals(rows + 1, tab.getAdapter().getItemCount());

        Playlist mix = create("Mix", songs.subList(0, 2));
        // subList(0, 2) is One and Three in the songs order.
        assertEquals("[One, Three]", songsOf(mix));
    }

    @Test
    public void refusesAnEmptyOrTakenName() {
        create("Road", null);
        main.findViewById(R.id.fab).performClick();
        AlertDialog dialog = latest();
        EditText name = find(dialog.getWindow().getDecorView(), EditText.class);
        TextInputLayout layout = find(dialog.getWindow().getDecorView(), TextInputLayout.class);
        // A taken name is matched without regard to case, so road clashes with Road; the error
        // shows and the save button turns off.
        name.setText("road");
        assertEquals(main.getString(R.string.message_playlist_name_exists), layout.getError().toString());
        assertFalse(dialog.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());
        // A name of only spaces counts as empty.
        name.setText(" ");
        assertEquals(main.getString(R.string.message_playlist_name_empty), layout.getError().toString());
        name.setText("Road 2");
        assertTrue(dialog.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());
    }

    @Test
    public void addsOneSongOrAListWithUndo() {
        Playlist road = create("Road", null);
        AddToPlaylistDialog.showForSong(anchor, songs.get(2), "add");
        // Row 1 is the only playlist, Road; a single song is added at once, with a toast giving
        // the count and the name.
        pick(latest(), 1);
        assertEquals("[Two]", songsOf(road));
        assertEquals(main.getString(R.string.confirm_add_songs, 1, "Road"), ShadowToast.getTextOfLatestToast());

        AddToPlaylistDialog.showForSongs(anchor, songs.subList(0, 2), "add");
        // Adding a list also needs the positive button, and the snackbar's undo takes out exactly
        // the songs that were added.
        pick(latest(), 1);
        latest().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("[Two, One, Three]", songsOf(road));
        main.findViewById(android.support.design.R.id.snackbar_action).performClick();
        idle();
        assertEquals("[Two]", songsOf(road));
    }

    @Test
    public void renamesWithTheKeyboardAction() {
        Playlist road = create("Road", null);
        create("Mix", null);
        new RenamePlaylistDialog(main, road).show();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText name = (EditText) dialog.findViewById(R.id.txt_playlist_name);
        assertEquals("Road", name.getText().toString());
        name.setText("Mix");
        name.onEditorAction(EditorInfo.IME_ACTION_GO); // comes with no key event: not a save
        assertEquals("[Mix, Road]", AppUtils.getPlaylists().toString());
        // DONE with a name already in use shows a toast and renames nothing; a free name renames,
        // closes the dialog, and the list reorders by name to Mix, Trip.
        name.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals(main.getString(R.string.message_playlist_name_exists), ShadowToast.getTextOfLatestToast());
        name.setText("Trip");
        name.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("[Mix, Trip]", AppUtils.getPlaylists().toString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void deletesFromTheTabWithUndo() {
        Playlist road = create("Road", songs.subList(0, 1));
        create("Mix", null);
        int rows = tab.getAdapter().getItemCount();
        final List<String> heard = new ArrayList<>();
        // Records removals and re-adds with the playlist name and position, so the order of events
        // can be checked.
        PlaylistItemListener listener = new PlaylistItemListener() {
            public void onChanged() {
            }

            public void onPlaylistRemoved(Playlist playlist, int position) {
                heard.add("removed " + playlist + " " + position);
            }

            public void onPlaylistAdded(Playlist playlist, int position) {
                heard.add("back " + playlist + " " + position);
            }
        };
        AppUtils.registerListener(listener);
        // Measuring and laying out the list creates its view holders; before that,
        // findViewHolderForAdapterPosition has nothing to return.
        tab.measure(0, 0);
        tab.layout(0, 0, 480, 800);
        // Position 1 is Road, since playlists are listed by name after Mix.
        PlaylistHolder holder = (PlaylistHolder) tab.findViewHolderForAdapterPosition(1);
        holder.itemView.findViewById(R.id.instanceMore).performClick();
        idle();
        View menu = shadowOf(main.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("[Play next, Add to queue]", MainActivityTest.texts(menu).subList(0, 2).toString());
        // Item id 3 deletes the playlist and offers undo in a snackbar.
        holder.onMenuItemClick(new RoboMenuItem(3));
        idle();
        assertEquals("[Mix]", AppUtils.getPlaylists().toString());
        assertEquals(rows - 1, tab.getAdapter().getItemCount());

        main.findViewById(android.support.design.R.id.snackbar_action).performClick();
        idle();
        assertEquals("[Mix, Road]", AppUtils.getPlaylists().toString());
        // Undo brings the playlist back at position 1, still holding its song One.
        assertEquals("[One]", songsOf(road));
        assertEquals(rows, tab.getAdapter().getItemCount());
        AppUtils.unregisterListener(listener);
        assertEquals("[removed Road 1, back Road 1]", heard.toString());
    }

    @Test
    public void thePlaylistScreenRemovesASongAndReloadsAfterChanges() {
        Playlist road = create("Road", songs);
        ActivityController<PlaylistActivity> screen = Robolectric.buildActivity(PlaylistActivity.class,
                new Intent(main, PlaylistActivity.class).putExtra("playlist", road)).setup();
        RecyclerView list = (RecyclerView) screen.get().findViewById(R.id.list);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        ((SongPlaylistHolder) list.findViewHolderForAdapterPosition(0)).onMenuAction(0);
        assertEquals("[Three, Two]", songsOf(road));
        assertEquals(2, list.getAdapter().getItemCount());

        // Changes made while the screen is paused show after it resumes: adding One back gives
        // three rows.
        screen.pause();
        AppUtils.addSongsToPlaylist(main, road, songs.subList(0, 1));
        screen.resume();
        assertEquals(3, list.getAdapter().getItemCount());
    }
}
