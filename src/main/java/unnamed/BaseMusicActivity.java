/*
 * Keeps an activity bound to the music service while it is in the foreground and relays the
 * service's playback callbacks to the playbar and to each non-null listener registered with
 * MusicController. onResume starts the service, binds to it and resyncs the playbar.
 * onServiceConnected hands the service to MusicController and registers this activity as the
 * service's playback listener. onPause clears that listener and unbinds. Subclasses supply the
 * layout, may return a playbar from getPlaybar and may override onPlaybackRefresh to react to
 * state changes.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.view.View;

import net.drameza.app.music.R;
import net.drameza.app.music.model.Song;
import net.drameza.app.music.player.MusicService;
import net.drameza.app.music.view.PlaybarView;

/**
 * Base activity that binds to the music service and forwards playback events to the playbar and listeners
 */
public abstract class BaseMusicActivity extends BaseBillingActivity implements ServiceConnection, PlayerCallbacks {

    /**
     * Set when the binding connects and cleared when it drops; onPause checks it for null because
     * pause can come before the connection has completed.
     */
    private MusicService musicService;

    public BaseMusicActivity() {
        super();
    }

    /**
     * Runs the subclass hook first, then calls onRefresh on each listener held by MusicController,
     * skipping null entries.
     */
    private void refreshPlayback() {
        onPlaybackRefresh();
        for (PlaybackListener listener : MusicController.getPlaybackListeners()) {
            if (listener != null) {
                listener.onRefresh();
            }
        }
    }

    @Override
    public void onSongChanged(Song song) {
        // A new song shows the playbar again, even after onSongEnded hid it, and refreshes its
        // song info before the listeners hear of the change; unlike the other state callbacks,
        // this one does not run refreshPlayback.
        if (getPlaybar() != null) {
            getPlaybar().show();
            getPlaybar().updateSongInfo();
        }

        for (PlaybackListener listener : MusicController.getPlaybackListeners()) {
            if (listener != null) {
                listener.onSongChanged(song);
            }
        }
    }

    @Override
    public void onPlaying() {
        if (getPlaybar() != null) {
            getPlaybar().updateSongInfo();
            getPlaybar().updatePlayState();
        }

        refreshPlayback();
    }

    @Override
    public void onPaused() {
        if (getPlaybar() != null) {
            getPlaybar().updatePlayState();
        }

        refreshPlayback();
    }

    @Override
    public void onStopped() {
        if (getPlaybar() != null) {
            getPlaybar().updatePlayState();
        }

        refreshPlayback();
    }

    @Override
    public void onSongEnded() {
        // The playbar hides when a song ends; a later onSongChanged shows it again.
        if (getPlaybar() != null) {
            getPlaybar().hide();
        }

        refreshPlayback();
    }

    @Override
    public void onPlayError() {
        showToast(getString(R.string.message_play_error));
    }

    @Override
    public void onBufferingStarted() {

    }

    @Override
    public void onBufferingEnded() {

    }

    @Override
    public void onQueueChanged() {
        refreshPlayback();
    }

    @Override
    public void onQueueCleared() {

    }

    /**
     * Hook that subclasses override; it runs on every playback state change and on resume.
     */
    protected void onPlaybackRefresh() {
        // noop
    }

    /**
     * Returns null here, so every playbar update in this class is skipped unless a subclass
     * returns its own view.
     */
    public PlaybarView getPlaybar() {
        return null;
    }

    @Override
    protected abstract int getLayoutResId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (AppUtils.needsPermission()) {
            AppUtils.requestPermission(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // The service stops calling this activity until it binds again in onResume
        if (musicService != null) {
            musicService.setPlaybackListener(null);
        }
        // unbind music service
        unbindService(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 1 && AppUtils.isPermissionGranted(this)) {
            AppUtils.requestPermission(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The service is started before binding, so the controller is ready by the time the
        // service calls back.
        MusicController.startService(this);

        // bind music service
        bindService(new Intent(this, MusicService.class), this, Context.BIND_AUTO_CREATE);

        if (getPlaybar() != null) {
            // Without a media player the playbar is hidden, otherwise shown. Its info and play
            // state are redrawn because callbacks were not delivered to this activity while its
            // listener was cleared in onPause.
            getPlaybar().setVisibility(MusicController.getMediaPlayer() == null ? View.GONE : View.VISIBLE);
            getPlaybar().updateSongInfo();
            getPlaybar().updatePlayState();
        }

        refreshPlayback();
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // The binder is cast to ServiceBinder, so any other binder type fails here.
        // MusicController is bound before this activity registers as listener, so callbacks find
        // the controller ready.
        musicService = ((ServiceBinder) service).getService();
        MusicController.bind(musicService);
        musicService.setPlaybackListener(this);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        musicService = null;
    }

}
