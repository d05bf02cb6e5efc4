/*
 * Drives the equalizer screen, its preset store and the effect behind it under Robolectric, and
 * checks each change in three places: the vertical seek bars on screen, the progress values the
 * manager stores, and the band levels on the manager's Equalizer. Every test starts from new
 * manager and store singletons. The screen is opened only after a MediaPlayer is attached, so the
 * manager has an effect to drive. Preset rows are reached through the dialog that the preset
 * button opens, and posted work runs only when the main looper is idled. Slider progress runs from
 * 0 to 30, with 15 meaning 0 dB.
 */
package net.drameza.app.music;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.media.MediaPlayer;
import android.media.audiofx.Equalizer;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.List;

import net.drameza.app.music.activity.EqualizerActivity;
import net.drameza.app.music.player.MusicService;
import net.drameza.app.music.view.seek.VerticalSeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppUtils;
import unnamed.EqualizerManager;
import unnamed.EqualizerPreset;
import unnamed.PresetDatabase;

@RunWith(RobolectricTestRunner.class)
public class EqualizerTest {
    private EqualizerActivity activity;
    private EqualizerManager manager;
    private PresetDatabase store;
    /**
     * Labels of presets_array in resource order; the seeded list is checked against it backwards,
     * and names[0] is the fallback preset.
     */
    private String[] names;

    @Before
    public void setUp() throws Exception {
        // The manager and the preset store are process-wide singletons: each test starts afresh.
        for (Class<?> c : new Class<?>[]{EqualizerManager.class, PresetDatabase.class}) {
            // Clearing the static field makes the next getInstance build a new object on the
            // current application, so no state from an earlier test carries over.
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
        manager = EqualizerManager.getInstance(RuntimeEnvironment.getApplication());
        store = PresetDatabase.getInstance(RuntimeEnvironment.getApplication());
        names = RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.presets_array);
    }

    private void open() {
        // The player is attached before the activity is built, so that effect() has an Equalizer
        // to read once the screen applies its values.
        manager.attachMediaPlayer(new MediaPlayer());
        activity = Robolectric.buildActivity(EqualizerActivity.class).setup().get();
        // Runs the work that setup posted to the main looper before any assertion reads the views.
        shadowOf(getMainLooper()).idle();
    }

    /** The manager's own field: Robolectric's SDK 35 effects don't register in ShadowAudioEffect. */
    private Object managerField(String name) throws Exception {
        // getDeclaredField sees only fields that EqualizerManager declares itself; a misspelt name
        // throws NoSuchFieldException and fails the test.
        Field f = EqualizerManager.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(manager);
    }

    private Equalizer effect() throws Exception {
        return (Equalizer) managerField("equalizer");
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private MenuItem saveItem() {
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_save);
    }

    private void touch(int barId, float y) {
        // A single ACTION_DOWN at x 5 sets the bar with no ACTION_UP: y 0 is the top and gives the
        // maximum of 30, and y equal to the bar's height gives 0, as the first test shows.
        activity.findViewById(barId).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, y, 0));
    }

    /** Opens the preset dialog and returns the row of the preset with that label. */
    private View presetRow(String label) {
        // Each call opens a new dialog, so a later getLatestAlertDialog refers to the one opened
        // last.
        activity.findViewById(R.id.preset).performClick();
        shadowOf(getMainLooper()).idle();
        ListView list = (ListView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.list_preset);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (label.equals(((EqualizerPreset) list.getAdapter().getItem(i)).getName())) {
                // The adapter builds a fresh row rather than returning the child on screen; clicks
                // on it reach whatever listeners the adapter attaches. Null is returned when no
                // preset has the label, and the caller then throws.
                return list.getAdapter().getView(i, null, list);
            }
        }
        return null;
    }

    /**
     * Takes seven progress values from 50 Hz up to 12.5 kHz; fewer than seven throws. For example,
     * progress 30 must give a level of (30 - 15) * 100 = 1500 millibels, which is +15 dB.
     */
    private void assertBands(int... progress) throws Exception {
        int[] bars = {R.id.eq_band50hz_seekbar, R.id.eq_band130hz_seekbar, R.id.eq_band320hz_seekbar,
                R.id.eq_band800hz_seekbar, R.id.eq_band2khz_seekbar, R.id.eq_band5khz_seekbar, R.id.eq_band12p5khz_seekbar};
        int[] stored = {manager.getBand0Progress(), manager.getBand1Progress(), manager.getBand2Progress(),
                manager.getBand3Progress(), manager.getBand4Progress(), manager.getBand5Progress(), manager.getBand6Progress()};
        for (int i = 0; i < 7; i++) {
            assertEquals(progress[i], ((VerticalSeekBar) activity.findViewById(bars[i])).getProgress());
            assertEquals(progress[i], stored[i]);
        }
        // 50 Hz sits in the device's band 0, 12.5 kHz in band 4; levels are in millibels.
        assertEquals((progress[0] - 15) * 100, effect().getBandLevel((short) 0));
        assertEquals((progress[6] - 15) * 100, effect().getBandLevel((short) 4));
    }

    @Test
    public void movingASliderMarksCustomStoresAppliesAndOffersSave() throws Exception {
        open();
        // Save stays hidden while the bands still match a named preset.
        assertFalse(saveItem().isVisible());
        touch(R.id.eq_band50hz_seekbar, 0);
        touch(R.id.eq_band12p5khz_seekbar, activity.findViewById(R.id.eq_band12p5khz_seekbar).getHeight());

        // 50 Hz is at the top (30) and 12.5 kHz at the bottom (0), while the five untouched bands
        // stay at the flat 15.
        assertBands(30, 15, 15, 15, 15, 15, 0);
        assertEquals("+15 dB", text(R.id.eq_band50hz_gain_text));
        assertEquals("-15 dB", text(R.id.eq_band12p5khz_gain_text));
        assertEquals("Custom", text(R.id.preset_name));
        assertEquals("Custom", manager.getCurrentPreset());
        assertTrue(saveItem().isVisible());
    }

    @Test
    public void theSwitchStoresAndAppliesTheFlag() throws Exception {
        open();
        View button = activity.findViewById(R.id.btn_swicheq);
        // The first click turns the flag on, which shows it starts off; the second click turns it
        // off again, in both the manager and the effect.
        button.performClick();
        assertTrue(manager.isEqualizerEnabled());
        assertTrue(effect().getEnabled());
        button.performClick();
        assertFalse(manager.isEqualizerEnabled());
        assertFalse(effect().getEnabled());
    }

    @Test
    public void defaultPresetsAreSeededOnceAndAPickAppliesOne() throws Exception {
        open();
        List<EqualizerPreset> presets = store.getAllPresets();
        assertEquals(16, presets.size());
        // Newest first, so the list runs backwards through presets_array.
        for (int i = 0; i < 16; i++) {
            assertEquals(names[15 - i], presets.get(i).getName());
            // getCustom 0 marks a built-in preset. A saved one gets 1, and only rows of saved
            // presets show the remove button.
            assertEquals(0, presets.get(i).getCustom());
        }
        assertEquals(View.GONE, presetRow("Bass").findViewById(R.id.remove_preset).getVisibility());

        // Opens the dialog again; clicking the row applies the preset and dismisses the dialog.
        presetRow("Bass").performClick();
        shadowOf(getMainLooper()).idle();
        int[] bass = activity.getResources().getIntArray(R.array.bassonly_arr);
        // bassonly_arr holds gains in dB, so each value is shifted by 15 to become progress; a
        // gain of +5 becomes 20.
        assertBands(bass[0] + 15, bass[1] + 15, bass[2] + 15, bass[3] + 15, bass[4] + 15, bass[5] + 15, bass[6] + 15);
        assertEquals("Bass", text(R.id.preset_name));
        assertEquals("Bass", manager.getCurrentPreset());
        assertEquals("+" + bass[0] + " dB", text(R.id.eq_band50hz_gain_text));
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());

        // A second start finds the store filled and seeds nothing more.
        Robolectric.buildActivity(EqualizerActivity.class).setup();
        assertEquals(16, store.getAllPresets().size());
    }

    @Test
    public void saveIgnoresAnEmptyNameRefusesATakenOneAndStoresANewOne() {
        open();
        touch(R.id.eq_band50hz_seekbar, 0);
        // Calling onOptionsItemSelected directly stands for tapping Save in the toolbar menu.
        activity.onOptionsItemSelected(saveItem());
        shadowOf(getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        EditText input = (EditText) dialog.findViewById(R.id.txt_playlist_name);
        View ok = dialog.findViewById(R.id.btn_ok);

        // With an empty name nothing is saved and the dialog stays open.
        ok.performClick();
        assertTrue(dialog.isShowing());
        input.onEditorAction(EditorInfo.IME_ACTION_GO); // comes with no key event: not a save
        assertTrue(dialog.isShowing());
        // names[0] is already a default, so it gets the exists toast, no new row, and the count
        // stays 16.
        input.setText(names[0]);
        ok.performClick();
        assertEquals(activity.getString(R.string.eq_exist_name), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertEquals(16, store.getAllPresets().size());

        input.setText("Mine");
        ok.performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        // The list is newest first, so the new preset is at index 0. Its bands come from the
        // current sliders: 30 at 50 Hz from the touch, and the flat 15 at 12.5 kHz.
        EqualizerPreset mine = store.getAllPresets().get(0);
        assertEquals("Mine", mine.getName());
        assertEquals(1, mine.getCustom());
        assertEquals(30, mine.getBand50hz());
        assertEquals(15, mine.getBand12p5khz());
        assertEquals("Mine", text(R.id.preset_name));
        assertEquals("Mine", manager.getCurrentPreset());
        // Save hides again because the bands now belong to a named preset.
        assertFalse(saveItem().isVisible());
        assertEquals(View.VISIBLE, presetRow("Mine").findViewById(R.id.remove_preset).getVisibility());
    }

    @Test
    public void removingASavedPresetAppliesFlat() throws Exception {
        open();
        manager.setBand0Progress(25);
        // Progress and save go through the manager directly, with no dialog.
        manager.saveCurrentPreset("Mine");
        presetRow("Mine").findViewById(R.id.remove_preset).performClick();
        shadowOf(getMainLooper()).idle();

        assertFalse(store.presetExists("Mine"));
        ListView list = (ListView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.list_preset);
        // Only the 16 defaults remain once the one saved preset is gone.
        assertEquals(16, list.getAdapter().getCount());
        assertEquals("Flat", ((TextView) list.getChildAt(0).findViewById(R.id.preset_title)).getText().toString());
        assertEquals("Flat", text(R.id.preset_name));
        // Flat puts every band at 15, which is a level of 0 millibels.
        assertBands(15, 15, 15, 15, 15, 15, 15);
    }

    @Test
    public void withoutFlatRemovingFallsBackToTheFirstDefault() {
        open();
        for (EqualizerPreset p : store.getAllPresets()) {
            if ("Flat".equals(p.getName())) {
                // Every row named Flat is deleted by id, leaving no Flat to fall back to.
                store.deletePreset(p.getId());
            }
        }
        manager.saveCurrentPreset("Mine");
        presetRow("Mine").findViewById(R.id.remove_preset).performClick();
        shadowOf(getMainLooper()).idle();

        assertEquals(names[0], text(R.id.preset_name));
        int[] first = activity.getResources().getIntArray(R.array.newage_arr);
        // The fallback is names[0], whose values come from newage_arr, so band 0 becomes
        // newage_arr[0] + 15.
        assertEquals(first[0] + 15, manager.getBand0Progress());
    }

    @Test
    public void theServiceAttachesTheEqualizerToEachNewPlayer() throws Exception {
        // The values are set before the service exists; they must reach the Equalizer built for
        // the player the service creates.
        manager.setBand0Progress(25);
        manager.setEqualizerEnabled(true);
        TestMedia.song("One", "Artist", "Album", 1);
        MusicService service = Robolectric.buildService(MusicService.class).create().get();
        service.playSong(AppUtils.getSongs().get(0));

        // The manager ends up holding the service's current player.
        assertEquals(service.getMediaPlayer(), managerField("mediaPlayer"));
        Equalizer equalizer = effect();
        assertTrue(equalizer.getEnabled());
        // Progress 25 gives (25 - 15) * 100 = 1000 millibels.
        assertEquals(1000, equalizer.getBandLevel((short) 0));
    }
}
