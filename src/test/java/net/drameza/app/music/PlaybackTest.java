/*
 * Drives the music player end to end under Robolectric. Songs are queued through MusicController
 * and played by one MusicService started in setUp, then checked through the service, the player
 * and main screens, the notification, broadcasts, headset keys and the sleep timer. Tests wait on
 * the main looper with idle or idleFor so that posted and timed work runs before each assertion.
 * Shared static state (MusicSettings, the controller's listener lists and the press clock) is
 * either reset or kept moving forward, so one test does not leak into the next.
 */
package net.drameza.app.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.TransitionDrawable;
import android.media.AudioManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.drameza.app.music.activity.EqualizerActivity;
import net.drameza.app.music.activity.MainActivity;
import net.drameza.app.music.activity.PlaybackActivity;
import net.drameza.app.music.activity.SettingActivity;
import net.drameza.app.music.model.Song;
import net.drameza.app.music.player.MusicService;
import net.drameza.app.music.view.PlaybarView;
import net.drameza.app.music.view.VisualizerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;

import unnamed.AppUtils;
import unnamed.MediaButtonReceiver;
import unnamed.MusicController;
import unnamed.MusicSettings;
import unnamed.PlayerCallbacks;
import unnamed.SongHolder;

@RunWith(RobolectricTestRunner.class)
public class PlaybackTest {
    /**
     * Event time for simulated headset presses. It is static, so it only grows, even across tests,
     * and each press adds its gap to it. A gap of 10_000 ms starts a new group of presses, while
     * 100 ms keeps a press in the current group, as the headset test expects.
     */
    private static long pressTime = 1_000_000_000L;
    private Application app;
    private MusicService service;
    private List<Song> songs;
    /**
     * Player screens opened by openPlayer; tearDown pauses each one.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Repeat mode 0 is off and shuffle is off, so every test starts from the same modes even
        // after the button test leaves repeat at all and shuffle on.
        MusicSettings.getInstance(app).setRepeatMusic(0);
        MusicSettings.getInstance(app).setShuffleMusic(false);
        // Only this song gets a cover image, built from a single ARGB colour.
        TestMedia.song("One", "Ann", "Alpha", 1, TestMedia.png(0xFF3366CC));
        TestMedia.song("Two", "Ann", "Alpha", 2);
        TestMedia.song("Three", "Bob", "Beta", 1);
        // Copied into a new list so tests index a fixed order even after a song is deleted through
        // SongDeleter.
        songs = new ArrayList<>(AppUtils.getSongs());
        // The same service object is passed to deliver after the controller is asked to start the
        // service, and every test checks playback through it.
        service = ServiceHost.start();
        MusicController.startService(app);
        ServiceHost.deliver(service);
    }

    @After
    public void tearDown() {
        for (ActivityController<?> screen : screens) {
            screen.pause();
        }
        service.onDestroy();
        // These lists are reached through static methods and outlive the test, so they are emptied
        // here; otherwise a later test would call listeners left by this one.
        MusicController.getPlaybackListeners().clear();
        MusicController.getProgressListeners().clear();
    }

    private void idle() {
        // Runs every task already due on the paused main looper without moving its clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void idleFor(long ms) {
        // Advances the looper clock by ms and runs the tasks due in that span; used to pass song
        // ends and the command guard window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private void play(int index) {
        // Queues the whole list and then jumps to index, so the queue is the three songs in list
        // order before the test goes on.
        MusicController.playSongs(app, songs);
        MusicController.playIndex(index);
        ServiceHost.deliver(service);
    }

    private String current() {
        return service.getCurrentSong().getTitle();
    }

    private PlaybackActivity openPlayer() {
        ActivityController<PlaybackActivity> controller = Robolectric.buildActivity(PlaybackActivity.class).setup();
        screens.add(controller);
        idle();
        return controller.get();
    }

    private static int iconOf(View button) {
        // Reads back the drawable resource id the button's image was created from; this works only
        // for an ImageButton whose image was set from a resource.
        return shadowOf(((ImageButton) button).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void songRowPlaysTheListFromThatSong() {
        View row = LayoutInflater.from(app).inflate(R.layout.item_song, null);
        SongHolder holder = new SongHolder(row, songs, true);
        holder.bind(songs.get(1), 1);
        // A tap on a row queues the holder's whole list and plays from the bound position, so the
        // queue holds all three songs with the current one at index 1.
        row.performClick();
        ServiceHost.deliver(service);
        assertEquals(songs.get(1).getTitle(), current());
        assertTrue(service.isPlaying());
        assertEquals(3, MusicController.getQueue().size());
    }

    @Test
    public void shuffleAllPlaysASongOfTheList() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(1);
        activity.findViewById(R.id.fab).performClick();
        ServiceHost.deliver(service);
        assertTrue(service.isPlaying());
        assertTrue(songs.contains(service.getCurrentSong()));
    }

    @Test
    public void playerButtonsAndSeekBarDrivePlayback() throws Exception {
        play(0);
        PlaybackActivity activity = openPlayer();
        activity.findViewById(R.id.btn_next).performClick();
        idle();
        assertEquals(songs.get(1).getTitle(), current());
        activity.findViewById(R.id.btn_prev).performClick();
        idle();
        assertEquals(songs.get(0).getTitle(), current());
        // Play toggles: the first click pauses and the button switches to the play icon.
        activity.findViewById(R.id.btn_play).performClick();
        idle();
        assertFalse(service.isPlaying());
        assertEquals(R.drawable.ic_player_v4_play_selector, iconOf(activity.findViewById(R.id.btn_play)));
        // the progress poller, a playback listener, stops with playback
        Thread poller = activity.getProgressThread();
        // Waits up to 2 s of real time for the progress thread to end after the pause.
        poller.join(2000);
        assertFalse(poller.isAlive());
        List<String> events = new ArrayList<>();
        // A dynamic proxy records the name of every PlayerCallbacks method the service calls, so
        // resuming must produce exactly one onPlaying and nothing else.
        service.setPlaybackListener((PlayerCallbacks) Proxy.newProxyInstance(PlayerCallbacks.class.getClassLoader(),
                new Class<?>[]{PlayerCallbacks.class}, (proxy, method, args) -> events.add(method.getName())));
        activity.findViewById(R.id.btn_play).performClick();
        idle();
        assertTrue(service.isPlaying());
        assertEquals(Arrays.asList("onPlaying"), events);
        SeekBar bar = activity.mSeekbar;
        // Setting progress alone does not seek; the seek happens when the touch ends, after which
        // the position should be at least 600 ms.
        bar.setProgress(600);
        activity.onStopTrackingTouch(bar);
        idle();
        assertTrue(service.getCurrentPosition() >= 600);
    }

    @Test
    public void repeatAndShuffleButtonsCycleKeepAndShowTheMode() {
        play(0);
        PlaybackActivity activity = openPlayer();
        View repeat = activity.findViewById(R.id.btn_repeat);
        View shuffle = activity.findViewById(R.id.btn_shuffle);
        assertEquals(R.drawable.ic_player_v4_repeat_off, iconOf(repeat));
        // Repeat cycles off, one, all: two clicks from off reach all, which the settings store as
        // 2.
        repeat.performClick();
        idle();
        assertEquals(R.drawable.ic_player_v4_repeat_one, iconOf(repeat));
        repeat.performClick();
        idle();
        assertEquals(R.drawable.ic_player_v4_repeat_all, iconOf(repeat));
        assertEquals(2, MusicSettings.getInstance(app).getRepeatMusic());
        shuffle.performClick();
        idle();
        assertEquals(R.drawable.ic_player_v4_shuffle_on, iconOf(shuffle));
        assertTrue(MusicSettings.getInstance(app).isShuffleMusic());
        // a new screen shows the kept state at once
        PlaybackActivity again = openPlayer();
        assertEquals(R.drawable.ic_player_v4_repeat_all, iconOf(again.findViewById(R.id.btn_repeat)));
        assertEquals(R.drawable.ic_player_v4_shuffle_on, iconOf(again.findViewById(R.id.btn_shuffle)));
        // A third click on the first screen wraps from all back to off.
        repeat.performClick();
        idle();
        assertEquals(R.drawable.ic_player_v4_repeat_off, iconOf(repeat));
    }

    @Test
    public void endOfSongFollowsRepeatMode() {
        // Playing index 1 means the first song end moves playback to index 2, the last song.
        play(1);
        // Each wait is this duration, read while index 1 plays, plus 100 ms.
        int length = MusicController.getDuration();
        idleFor(length + 100);
        assertEquals(songs.get(2).getTitle(), current());
        // repeat off: the end of the last song stops playback
        idleFor(length + 100);
        assertFalse(service.isPlaying());
        assertNull(service.getMediaPlayer());
        // repeat all: the last song goes on with the first
        MusicController.cycleRepeatMode();
        MusicController.cycleRepeatMode();
        play(2);
        idleFor(length + 100);
        assertEquals(songs.get(0).getTitle(), current());
        // repeat one: the same song again
        MusicController.cycleRepeatMode();
        MusicController.cycleRepeatMode();
        idleFor(length + 100);
        assertEquals(songs.get(0).getTitle(), current());
        assertTrue(service.isPlaying());
    }

    @Test
    public void nextAndPreviousWrapAroundTheQueue() {
        play(2);
        // With three songs, next from index 2 wraps to 0, and previous from 0 wraps back to 2.
        MusicController.skipNext();
        assertEquals(songs.get(0).getTitle(), current());
        MusicController.skipPrevious();
        assertEquals(songs.get(2).getTitle(), current());
        // removing a song before the current one keeps next on the song after it
        MusicController.skipPrevious();
        // Previous from index 2 lands on index 1. Deleting index 0 shifts the queue down, and next
        // must still reach the song that was at index 2.
        unnamed.SongDeleter.deleteSong(app, songs.get(0));
        MusicController.skipNext();
        assertEquals(songs.get(2).getTitle(), current());
    }

    @Test
    public void songMenuPlaysNextOrAddsToQueueAndDeletingRemovesFromIt() {
        play(0);
        View row = LayoutInflater.from(app).inflate(R.layout.item_song, null);
        SongHolder holder = new SongHolder(row, songs, true);
        holder.bind(songs.get(2), 2);
        // Action 1 inserts the song right after the current one, so the queue of 3 becomes 4 with
        // the song at index 1.
        holder.onMenuAction(1);
        assertEquals(songs.get(2), MusicController.getQueue().get(1));
        // Action 2 appends the song, so the queue has 5 entries and the song is at index 4.
        holder.onMenuAction(2);
        assertEquals(5, MusicController.getQueue().size());
        assertEquals(songs.get(2), MusicController.getQueue().get(4));
        // Queue is [0, 2, 1, 2, 2] by song; deleting song 2 drops every copy and leaves [0, 1],
        // then deleting song 0 leaves only song 1.
        unnamed.SongDeleter.deleteSong(app, songs.get(2));
        assertFalse(MusicController.getQueue().contains(songs.get(2)));
        unnamed.SongDeleter.deleteSongs(app, songs.subList(0, 1));
        assertEquals(songs.subList(1, 2), MusicController.getQueue());
    }

    @Test
    public void notificationShowsTheSongAndItsButtonsReachTheService() {
        play(0);
        // The foreground notification has a compact and an expanded layout, and its tap intent
        // opens MainActivity.
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals(R.layout.notification, notification.contentView.getLayoutId());
        assertEquals(R.layout.notification_expanded, notification.bigContentView.getLayoutId());
        assertEquals(MainActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        // Inflating the remote views locally lets the test read the title and click the buttons.
        View view = notification.contentView.apply(app, new FrameLayout(app));
        assertEquals(songs.get(0).getTitle(),
                ((TextView) view.findViewById(R.id.notificationContentTitle)).getText().toString());
        // 700 ms pass first so the skip is not dropped by the same guard against quick repeated
        // commands that serviceActionsAndTheirSpamGuard exercises.
        idleFor(700);
        view.findViewById(R.id.notificationSkipNext).performClick();
        ServiceHost.deliver(service);
        assertEquals(songs.get(1).getTitle(), current());
    }

    private void action(String name) {
        // Builds the action by appending name to the app's action prefix and hands it directly to
        // onStartCommand with start id 1.
        service.onStartCommand(new Intent("net.drameza.app.music.ACTION_" + name), 0, 1);
    }

    @Test
    public void serviceActionsAndTheirSpamGuard() {
        play(0);
        MusicController.pause();
        idleFor(700);
        // Two NEXT commands back to back move only one song, because the second falls inside the
        // guard window.
        action("NEXT");
        action("NEXT");
        idle();
        assertEquals(songs.get(1).getTitle(), current());
        MusicController.pause();
        idleFor(700);
        action("PREVIOUS");
        idle();
        assertEquals(songs.get(0).getTitle(), current());
        MusicController.pause();
        idleFor(700);
        // PAUSE right after PLAY is dropped, so playback continues; after another 700 ms, TOGGLE
        // is accepted and pauses.
        action("PLAY");
        action("PAUSE");
        assertTrue(service.isPlaying());
        idleFor(700);
        action("TOGGLE");
        assertFalse(service.isPlaying());
        // STOP releases the player and makes the service stop itself.
        action("STOP");
        assertNull(service.getMediaPlayer());
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void playStateBroadcastFollowsTheStockMusicSetting() {
        // With the stock setting off, starting playback sends no play-state broadcast; once the
        // setting is on, a pause sends one carrying the current track title.
        MusicSettings.getInstance(app).setStockMusic(false);
        play(0);
        assertFalse(sentPlayState());
        MusicSettings.getInstance(app).setStockMusic(true);
        MusicController.pause();
        assertTrue(sentPlayState());
    }

    private boolean sentPlayState() {
        // Only the first broadcast with this action is checked, and it must name song 0.
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if ("com.android.music.playstatechanged".equals(intent.getAction())) {
                return songs.get(0).getTitle().equals(intent.getStringExtra("track"));
            }
        }
        return false;
    }

    @Test
    public void unpluggingNoiseAndCallsPause() {
        play(0);
        // State 1 means plugged in and leaves playback running; state 0 pauses it.
        app.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
        idle();
        assertTrue(service.isPlaying());
        app.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 0));
        idle();
        assertFalse(service.isPlaying());
        MusicController.play();
        // Becoming noisy and a ringing phone each pause playback again after it is resumed.
        app.sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        idle();
        assertFalse(service.isPlaying());
        MusicController.play();
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING));
        idle();
        assertFalse(service.isPlaying());
    }

    private void press(int keyCode, long gap) {
        // Adds the gap before building the event, so each press is timed later than the one
        // before.
        pressTime += gap;
        KeyEvent event = new KeyEvent(pressTime, pressTime, KeyEvent.ACTION_UP, keyCode, 0);
        // the system makes a new receiver for each broadcast
        new MediaButtonReceiver().onReceive(app, new Intent(Intent.ACTION_MEDIA_BUTTON)
                .putExtra(Intent.EXTRA_KEY_EVENT, event));
    }

    @Test
    public void headsetPressesCountAcrossReceivers() {
        play(0);
        // Two quick presses skip to the next song and keep playing, three go back one song, and a
        // single press after a long gap pauses. Each group is acted on only after 500 ms of idle.
        press(KeyEvent.KEYCODE_HEADSETHOOK, 10_000);
        press(KeyEvent.KEYCODE_HEADSETHOOK, 100);
        idleFor(500);
        assertEquals(songs.get(1).getTitle(), current());
        assertTrue(service.isPlaying());
        press(KeyEvent.KEYCODE_HEADSETHOOK, 10_000);
        press(KeyEvent.KEYCODE_HEADSETHOOK, 100);
        press(KeyEvent.KEYCODE_HEADSETHOOK, 100);
        idleFor(500);
        assertEquals(songs.get(0).getTitle(), current());
        press(KeyEvent.KEYCODE_HEADSETHOOK, 10_000);
        idleFor(500);
        assertFalse(service.isPlaying());
        // A media next key acts at once, with no wait.
        press(KeyEvent.KEYCODE_MEDIA_NEXT, 10_000);
        assertEquals(songs.get(1).getTitle(), current());
    }

    @Test
    public void miniPlayerShowsTheSongAndOpensThePlayer() {
        play(0);
        // a fresh start: only the screen's service connection binds the controller
        MusicController.unbind();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        PlaybarView bar = (PlaybarView) activity.findViewById(R.id.playbar);
        // The bar's next button reaches the service; the bar then shows the new title and stays
        // visible.
        bar.findViewById(R.id.btn_next).performClick();
        idle();
        assertEquals(songs.get(1).getTitle(), current());
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(songs.get(1).getTitle(), ((TextView) bar.findViewById(R.id.tv_title)).getText().toString());
        // Tapping the bar itself starts the player screen.
        bar.performClick();
        assertEquals(PlaybackActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void playerScreenShowsPagesTimesArtAndProgress() throws Exception {
        play(0);
        PlaybackActivity activity = openPlayer();
        // The player pager opens on page 1.
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.pager)).getCurrentItem());
        int length = MusicController.getDuration();
        assertEquals(length, activity.mSeekbar.getMax());
        // Total time is shown as m:ss built from the duration, and this format assumes under a
        // minute; for 5000 ms it reads 0:05.
        assertEquals(String.format("0:%02d", length / 1000),
                ((TextView) activity.findViewById(R.id.tv_total)).getText().toString());
        TextView title = (TextView) activity.findViewById(R.id.textSongTitle);
        assertEquals(songs.get(0).getTitle(), title.getText().toString());
        // the blurred art fades in over the default background
        for (int i = 0; i < 100 && !(activity.mImageBlurBG.getDrawable() instanceof TransitionDrawable); i++) {
            Thread.sleep(20);
            idle();
        }
        assertTrue(activity.mImageBlurBG.getDrawable() instanceof TransitionDrawable);
        // After the clock moves 600 ms, the progress thread gets up to 1 s of real time to push
        // the bar to 600.
        idleFor(600);
        for (int i = 0; i < 50 && activity.mSeekbar.getProgress() < 600; i++) {
            Thread.sleep(20);
            idle();
        }
        assertTrue(activity.mSeekbar.getProgress() >= 600);
    }

    @Test
    public void playerAsksForTheMicrophoneForTheVisualizer() {
        play(0);
        PlaybackActivity activity = openPlayer();
        assertEquals(Manifest.permission.RECORD_AUDIO,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // a denial asks again only while the user may still be asked; a cancelled request asks nothing
        String[] audio = {Manifest.permission.RECORD_AUDIO};
        int[] denied = {PackageManager.PERMISSION_DENIED};
        ShadowActivity.PermissionsRequest first = shadowOf(activity).getLastRequestedPermission();
        // A denial without a rationale, and the empty result of a cancelled request, both leave
        // the last request unchanged; once the rationale flag is set, a denial asks again.
        activity.onRequestPermissionsResult(0, audio, denied);
        activity.onRequestPermissionsResult(0, new String[0], new int[0]);
        assertSame(first, shadowOf(activity).getLastRequestedPermission());
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(audio[0], true);
        activity.onRequestPermissionsResult(0, audio, denied);
        assertNotSame(first, shadowOf(activity).getLastRequestedPermission());
        // Robolectric makes a Visualizer on the player's audio session
        VisualizerView visualizer = (VisualizerView) activity.findViewById(R.id.visualizer);
        // Attaching and then releasing the visualizer on the player's audio session must not
        // throw.
        visualizer.setupVisualizerFx(service.getMediaPlayer().getAudioSessionId());
        visualizer.release();
    }

    @Test
    public void playerMenuOpensSettingsEqualizerTimerAndShare() {
        play(0);
        PlaybackActivity activity = openPlayer();
        // Each menu item is clicked on the shadow and the next started activity is checked;
        // sharing starts a chooser that wraps an ACTION_SEND intent.
        shadowOf(activity).clickMenuItem(R.id.menu_setting);
        assertEquals(SettingActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        shadowOf(activity).clickMenuItem(R.id.menu_equalizer);
        assertEquals(EqualizerActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        shadowOf(activity).clickMenuItem(R.id.menu_share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND,
                ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        // The sleep timer item shows a dialog instead of starting an activity.
        shadowOf(activity).clickMenuItem(R.id.menu_sleep_timer);
        idle();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void queuePageFollowsTheQueuePlaysATapAndOpensTheSongActions() {
        play(0);
        PlaybackActivity activity = openPlayer();
        ListView list = (ListView) activity.findViewById(R.id.list);
        // The queue page starts with the three queued songs and grows to 4 rows when one song is
        // appended.
        assertEquals(3, list.getAdapter().getCount());
        MusicController.appendSongs(songs.subList(0, 1));
        idle();
        assertEquals(4, list.getAdapter().getCount());
        View row = list.getAdapter().getView(2, null, list);
        // Tapping row 2 plays that song within the current queue; the queue is not replaced, so it
        // stays at 4.
        row.performClick();
        ServiceHost.deliver(service);
        assertEquals(songs.get(2).getTitle(), current());
        assertEquals(4, MusicController.getQueue().size());
        // The row's more button opens a dialog of song actions.
        row.findViewById(R.id.instanceMore).performClick();
        idle();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void sleepTimerStopsPlaybackAfterItsMinutes() throws Exception {
        play(0);
        PlaybackActivity activity = openPlayer();
        shadowOf(activity).clickMenuItem(R.id.menu_sleep_timer);
        idle();
        View dialog = ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView();
        ((SeekBar) dialog.findViewById(R.id.seekbar_timer)).setProgress(10);
        long now = System.currentTimeMillis();
        dialog.findViewById(R.id.btn_ok).performClick();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertTrue(alarm.getTriggerAtMs() >= now + 10 * 60_000);
        assertTrue(service.isPlaying());
        // Firing the alarm's PendingIntent stops playback and leaves no alarm scheduled.
        alarm.operation.send();
        idle();
        ServiceHost.deliver(service);
        assertFalse(service.isPlaying());
        assertNull(alarms.getNextScheduledAlarm());
    }

    @Test
    public void sleepTimerDialogShowsTimeLeftAndCancelClearsIt() {
        // No song is played here; the dialog works without playback.
        PlaybackActivity activity = openPlayer();
        unnamed.SleepTimerDialog first = new unnamed.SleepTimerDialog(activity);
        first.show();
        idle();
        View view = ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView();
        ((SeekBar) view.findViewById(R.id.seekbar_timer)).setProgress(30);
        // Setting 30 minutes schedules an alarm. A new dialog then reads the time left, which may
        // already read 29 because time passes in between.
        view.findViewById(R.id.btn_ok).performClick();
        idle();
        new unnamed.SleepTimerDialog(activity).show();
        idle();
        view = ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView();
        int left = ((SeekBar) view.findViewById(R.id.seekbar_timer)).getProgress();
        assertTrue(left == 29 || left == 30);
        // Cancel clears the scheduled alarm.
        view.findViewById(R.id.btn_cancel).performClick();
        idle();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        assertNull(alarms.getNextScheduledAlarm());
        // the same dialog shown again shows a new view, and its bar sets the time
        first.show();
        idle();
        view = ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView();
        assertEquals(0, ((SeekBar) view.findViewById(R.id.seekbar_timer)).getProgress());
        ((SeekBar) view.findViewById(R.id.seekbar_timer)).setProgress(5);
        long now = System.currentTimeMillis();
        view.findViewById(R.id.btn_ok).performClick();
        assertTrue(alarms.getNextScheduledAlarm().getTriggerAtMs() >= now + 5 * 60_000);
    }
}
