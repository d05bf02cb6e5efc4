/*
 * Runs the now-playing screen, all driven by MusicController: a blurred album-art background, a
 * pager with a page indicator, a seek bar with current and total time, transport buttons and an
 * audio visualizer. onPlaybackRefresh rebuilds the background when the song changes and refreshes
 * the play, repeat and shuffle controls. updateForSong starts a thread running the ProgressPoller
 * whenever a song is present and the poller is not running. The poller is registered as a playback
 * listener in onCreate and removed in onDestroy, and its thread is stopped in every onPause. User
 * seeks go through the seeking flag, so a drag issues one seekTo when it ends.
 */
package net.drameza.app.music.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;

import butterknife.Bind;
import butterknife.OnClick;

import java.io.File;
import java.io.FileOutputStream;

import net.drameza.app.music.R;
import net.drameza.app.music.model.Song;
import net.drameza.app.music.view.TimeView;
import net.drameza.app.music.view.VisualizerView;
import net.drameza.app.music.view.ind.CirclePageIndicator;

import unnamed.BaseMusicActivity;
import unnamed.BlurBackgroundTask;
import unnamed.InterstitialHelper;
import unnamed.ProgressPoller;
import unnamed.PlaybackPagerAdapter;
import unnamed.SleepTimerDialog;
import unnamed.MusicController;
import unnamed.ActivityLauncher;
import unnamed.PermissionHelper;

public class PlaybackActivity extends BaseMusicActivity implements SeekBar.OnSeekBarChangeListener {

    @Bind(R.id.img_bg)
    public ImageView mImageBlurBG;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.visualizer)
    VisualizerView mVisualizerView;
    @Bind(R.id.ci)
    CirclePageIndicator mIndicator;
    @Bind(R.id.pager)
    ViewPager mViewpager;
    @Bind(R.id.seekbar_progress)
    public SeekBar mSeekbar;
    @Bind(R.id.tv_curent)
    public TimeView mTextCurrentTime;
    @Bind(R.id.tv_total)
    TimeView mTextTotalTime;
    @Bind(R.id.btn_play)
    ImageButton mBtnPlay;
    @Bind(R.id.btn_repeat)
    ImageButton mBtnRepeat;
    @Bind(R.id.btn_shuffle)
    ImageButton mBtnShuffle;

    /**
     * The song whose background was last applied; a refresh for the same song leaves the
     * background alone.
     */
    private Song currentSong;
    /**
     * The blur task currently in flight, cancelled before a replacement starts and when the
     * activity is destroyed.
     */
    private BlurBackgroundTask blurTask;
    /**
     * True from the start of a seek-bar touch until its release, while the user's chosen position
     * is still pending.
     */
    private boolean seeking = false;
    private final ProgressPoller progressRunnable = new ProgressPoller(this);
    /**
     * Constructed here but not started; updateForSong replaces it with a fresh Thread before
     * starting, since a Java Thread can run only once.
     */
    private Thread progressThread = new Thread(progressRunnable);

    private void setupVisualizer(MediaPlayer player) {
        if (player != null) {
            try {
                // The old effect is released before a new one is attached to the player's audio
                // session; a null player leaves the visualizer as it is, and failures are only
                // logged.
                mVisualizerView.release();
                mVisualizerView.setupVisualizerFx(player.getAudioSessionId());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void updateForSong(Song song) {
        int res = MusicController.isPlaying() ? R.drawable.ic_player_v4_pause_selector : R.drawable.ic_player_v4_play_selector;
        mBtnPlay.setImageResource(res);
        if (song != null) {
            // The total time and the seek-bar maximum both take MusicController.getDuration, so
            // seek-bar progress is in the same units that seekTo receives.
            int duration = MusicController.getDuration();
            mTextTotalTime.setTime(duration);
            mSeekbar.setMax(duration);
            // A new thread is started only when the poller reports that it is not running, which
            // keeps a second thread from being added alongside a running one.
            if (!progressRunnable.isRunning()) {
                progressThread = new Thread(progressRunnable);
                progressThread.start();
            }
        }
        // With no song, the seek bar is disabled and the duration and thread are left untouched.
        mSeekbar.setEnabled(song != null);
    }

    private void initViews() {
        PlaybackPagerAdapter pagerAdapter =
                new PlaybackPagerAdapter(this, getSupportFragmentManager());
        mSeekbar.setOnSeekBarChangeListener(this);
        mViewpager.setAdapter(pagerAdapter);
        // The pager opens on item 1, and the indicator follows it.
        mViewpager.setCurrentItem(1);
        mIndicator.setViewPager(mViewpager);
        // RECORD_AUDIO is requested up front because the visualizer needs it; the answer arrives
        // in onRequestPermissionsResult.
        if (!PermissionHelper.hasAudioPermission(this)) {
            PermissionHelper.requestAudioPermission(this);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_player;
    }

    @Override
    protected Toolbar getToolbar() {
        return mToolbar;
    }

    private void setupWindow() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int flag = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            getWindow().getDecorView().setSystemUiVisibility(flag);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }

    private void updateRepeatIcon() {
        // Repeat all, else repeat one or off.
        int res = R.drawable.ic_player_v4_repeat_all;
        // For example, with repeat-all off and repeat-one on, res becomes the repeat-one icon;
        // with both off, it becomes the repeat-off icon.
        if (!MusicController.isRepeatAll()) {
            res = MusicController.isRepeatOne() ? R.drawable.ic_player_v4_repeat_one : R.drawable.ic_player_v4_repeat_off;
        }
        mBtnRepeat.setImageResource(res);
    }

    private void updateShuffleIcon() {
        int res = MusicController.isShuffle() ? R.drawable.ic_player_v4_shuffle_on : R.drawable.ic_player_v4_shuffle_off;
        mBtnShuffle.setImageResource(res);
    }

    private void cancelBlurTask() {
        try {
            if (blurTask != null) {
                blurTask.cancel(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void adjustVolume() {
        try {
            AudioManager audioManager = (AudioManager) getApplicationContext()
                    .getSystemService(Context.AUDIO_SERVICE);
            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                    AudioManager.ADJUST_SAME, AudioManager.FLAG_SHOW_UI);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void shareScreenshot() {
        try {
            // The capture always goes to the same file in the external cache, and any older
            // capture is deleted first.
            File cacheDir = new File(getExternalCacheDir() + "/screenshot");
            if (!cacheDir.exists()) {
                cacheDir.mkdirs();
            }
            File capture = new File(cacheDir.getPath() + File.separator + "screenshot");
            if (capture.exists()) {
                capture.delete();
            }
            View v = getWindow().getDecorView().getRootView();
            v.setDrawingCacheEnabled(true);

            // The bitmap is made from the root view's drawing cache before that cache is turned
            // off again.
            Bitmap bitmap = Bitmap.createBitmap(v.getDrawingCache());
            v.setDrawingCacheEnabled(false);

            FileOutputStream fos = new FileOutputStream(capture);
            // The file is written as JPEG at quality 90 and closed before the share chooser opens,
            // so it is complete when another app reads it.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            fos.flush();
            fos.close();

            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(capture));
            startActivity(Intent.createChooser(intent, getString(R.string.share_to)));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Releases the visualizer only while audio permission is held; it runs when a song ends and on
     * destroy.
     */
    private void updateVisualizer() {
        if (PermissionHelper.hasAudioPermission(this)) {
            mVisualizerView.release();
        }
    }

    /**
     * Each mode button changes MusicController state and then redraws its own icon at once.
     */
    @OnClick(R.id.btn_repeat)
    public void doRepeatTrack() {
        MusicController.cycleRepeatMode();
        updateRepeatIcon();
    }

    @OnClick(R.id.btn_shuffle)
    public void doShuffle() {
        MusicController.toggleShuffle();
        updateShuffleIcon();
    }

    @OnClick(R.id.btn_prev)
    public void prev() {
        MusicController.skipPrevious();
    }

    @OnClick(R.id.btn_next)
    public void next() {
        MusicController.skipNext();
    }

    /**
     * The play icon is not changed here; updateForSong sets it from isPlaying whenever a refresh
     * runs.
     */
    @OnClick(R.id.btn_play)
    public void toggle() {
        MusicController.togglePlayPause();
    }

    @Override
    public void onPlaying() {
        super.onPlaying();
        // update visualizer
        if (PermissionHelper.hasAudioPermission(this) &&
                MusicController.getMediaPlayer() != null) {
            mVisualizerView.setupVisualizerFx(MusicController.getMediaPlayer().getAudioSessionId());
        }
    }

    @Override
    public void onSongEnded() {
        super.onSongEnded();
        try {
            updateVisualizer();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPlaybackRefresh() {
        try {
            Song song = MusicController.getCurrentSong();
            // A null currentSong, as on the first refresh, or a different song rebuilds the
            // background; the same song skips straight to the control updates.
            if (currentSong == null || !currentSong.equals(song)) {
                Bitmap bitmap = MusicController.getAlbumArt();
                // Any earlier blur task is cancelled in both branches; without album art the
                // default background is set directly, otherwise a new BlurBackgroundTask runs on
                // the bitmap.
                if (bitmap == null) {
                    cancelBlurTask();
                    mImageBlurBG.setImageResource(R.drawable.default_player_bg);
                } else {
                    cancelBlurTask();
                    blurTask = new BlurBackgroundTask(this);
                    blurTask.execute(bitmap);
                }
                currentSong = song;
            }
            updateForSong(song);
            updateRepeatIcon();
            updateShuffleIcon();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle b) {
        super.onCreate(b);
        setupWindow();
        initViews();
        // Registering the poller here and removing it in onDestroy ties the listener to the
        // activity's whole lifetime.
        MusicController.addPlaybackListener(progressRunnable);
        InterstitialHelper.showInterstitialWithCount(
                this, "playback", 4, "YOUR_ADMOB_INTERSTITIAL_ID");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_playback, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        switch (item.getItemId()) {
            case R.id.menu_setting:
                ActivityLauncher.launch(this, SettingActivity.class);
                break;
            case R.id.menu_equalizer:
                ActivityLauncher.launch(this, EqualizerActivity.class);
                break;
            case R.id.menu_sleep_timer:
                try {
                    new SleepTimerDialog(this).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.menu_volume:
                adjustVolume();
                break;
            case R.id.menu_share:
                shareScreenshot();
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // The visualizer is reattached to the current player on each resume while permission
            // is held.
            if (PermissionHelper.hasAudioPermission(this)) {
                setupVisualizer(MusicController.getMediaPlayer());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // The poller is stopped and its thread interrupted; progressThread stays null until
            // updateForSong creates a new one, so getProgressThread can return null in the
            // meantime.
            progressRunnable.stop();
            progressThread.interrupt();
            progressThread = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        try {
            // Cleanup runs before super.onDestroy, and any failure is only logged.
            MusicController.removePlaybackListener(progressRunnable);
            cancelBlurTask();
            updateVisualizer();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
        // The same slide animation pair is applied when the screen starts and when it finishes.
        overridePendingTransition(R.anim.slide_in_from_bottom,
                R.anim.slide_out_to_bottom);
    }

    @Override
    protected void onStart() {
        super.onStart();
        overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.slide_out_to_bottom);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // A programmatic update has fromUser false and is ignored. A user change made outside a
        // drag, for instance with keys, runs start and then stop at once and seeks immediately.
        // Changes made during a drag wait for onStopTrackingTouch.
        if (fromUser && !seeking) {
            onStartTrackingTouch(seekBar);
            onStopTrackingTouch(seekBar);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        seeking = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        MusicController.seekTo(seekBar.getProgress());
        seeking = false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Asks again until RECORD_AUDIO is granted, while the user may still be asked; a
        // cancelled request comes back empty and asks nothing.
        if (requestCode == 0 && grantResults.length > 0) {
            // Only the first entry of the result is checked.
            if ((!TextUtils.equals(permissions[0], Manifest.permission.RECORD_AUDIO)
                    || grantResults[0] != PackageManager.PERMISSION_GRANTED)
                    && ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.RECORD_AUDIO)) {
                PermissionHelper.requestAudioPermission(this);
            }
        }
    }

    /**
     * Accessors for the progress poller, which reads these private fields.
     */
    public Thread getProgressThread() {
        return progressThread;
    }

    /**
     * Reports true while a seek-bar drag is in progress.
     */
    public boolean isSeeking() {
        return seeking;
    }
}
