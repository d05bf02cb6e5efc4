package net.drameza.app.music.player;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.os.PowerManager;
import android.os.SystemClock;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.telephony.TelephonyManager;
import android.widget.RemoteViews;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.drameza.app.music.R;
import net.drameza.app.music.activity.MainActivity;
import net.drameza.app.music.model.Song;

import unnamed.ArtworkLoader;
import unnamed.AudioFocusListener;
import unnamed.EqualizerManager;
import unnamed.HeadsetPlugReceiver;
import unnamed.MediaButtonReceiver;
import unnamed.MusicController;
import unnamed.MusicSettings;
import unnamed.NoisyReceiver;
import unnamed.PhoneStateReceiver;
import unnamed.PlayerCallbacks;
import unnamed.RemoteControlHelper;
import unnamed.ServiceBinder;

/**
 * Playback service that owns one MediaPlayer at a time, the playlist, the current index and the
 * shuffle and repeat state. Notification buttons and the controller reach it through
 * onStartCommand and the binder. Most methods are synchronized on the service because they can be
 * called from main-thread callbacks, receivers and bound clients alike.
 */
public class MusicService extends Service implements
        MediaPlayer.OnCompletionListener, // Internal player completion listener
        MediaPlayer.OnErrorListener, // Internal player error listener
        MediaPlayer.OnInfoListener, // Internal player information listener
        MediaPlayer.OnPreparedListener { // Internal player prepared listener

    // Repeat mode
    private int repeatMode;
    // Shuffle mode
    private boolean shuffle;
    // Service binder
    private IBinder binder;
    // Internal media player
    private MediaPlayer mediaPlayer;
    // Random generator to generate random index
    private Random random;
    // Current playlist
    private ArrayList<Song> playlist;
    // Index pointed to the current playing song
    private int currentIndex;
    // Last action time
    private long lastActionTime;
    // Notification manager
    private NotificationManager notificationManager;
    // Underlying player playing state
    private boolean playing;
    // Event listener to be notified by changes inside this media player service
    private PlayerCallbacks playbackListener;
    // Receiver for headset plug events
    private HeadsetPlugReceiver headsetPlugReceiver;
    // Receiver used for handling phone calls
    private PhoneStateReceiver phoneStateReceiver;
    // Current playing song
    private Song currentSong;
    // Player library setting
    private MusicSettings preferences;
    // Equalizer controller
    private EqualizerManager equalizer;
    // Audio manager
    private AudioManager audioManager;
    // A noisy receiver watches audio output changes
    private NoisyReceiver noisyReceiver;
    // Used to hold activate/deactivate status
    private boolean prepared;
    // Current album art if any
    private Bitmap albumArt;
    // A component name of the media button receiver
    private ComponentName mediaButtonComponent;

    /**
     * Initialize variables and instances
     */
    {
        // The player starts out empty and unprepared. mediaPlayer stays null until playSong builds
        // one.
        currentSong = null;
        currentIndex = 0;
        playing = false;
        prepared = false;
        repeatMode = 0;
        shuffle = false;
        random = new Random();
        playlist = new ArrayList<>();
        lastActionTime = 0L;
        binder = new ServiceBinder(this);
        mediaPlayer = null;
    }

    /************************************* SONG PLAYING INFORMATION ******************************************/


    /**
     * Returns the current actual playing song
     */
    public synchronized Song getCurrentSong() {
        return currentSong;
    }

    /************************************ PLAYING STATE SETUP ********************************************/

    /**
     * Change the current playing state
     */
    public synchronized void setPlaying(boolean playing) {
        this.playing = playing;
    }

    /**
     * Returns the underlying media player
     */
    public synchronized MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    /**
     * Used to seek to the given position
     */
    public synchronized void seekTo(int pos) {
        if (mediaPlayer != null) {
            if (isPrepared()) {
                // Seeking is attempted only while prepared. Buffering in onInfo clears the
                // prepared flag, so seeks made while buffering are ignored.
                mediaPlayer.seekTo(pos);
            }
        }
    }

    /**
     * Is playing any song (playing/paused)
     *
     * @return media player state
     */
    public synchronized boolean isPlaying() {
        return playing;
    }

    /**
     * Set the system prepared state
     */
    public synchronized void setPrepared(boolean prepared) {
        this.prepared = prepared;
    }

    /**
     * Is the media player prepared to play songs
     */
    public synchronized boolean isPrepared() {
        return prepared;
    }

    /*************************************** SONG CONTROL *********************************************/

    /**
     * Picks a random playlist index, retrying once if it hits the current one
     */
    private synchronized int nextRandomIndex() {
        // The playlist must not be empty, since nextInt throws for a bound of zero. The current
        // index is redrawn only once, so a repeat is still possible; with a single song the result
        // is always 0.
        int nextNumber = random.nextInt(playlist.size());

        // Avoid duplication numbers of playing song
        if (nextNumber == currentIndex) {
            nextNumber = random.nextInt(playlist.size());
        }

        return nextNumber;
    }

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * Entry of the music service when player is created.
     */
    @Override
    public void onCreate() {
        super.onCreate();

        // Initialize components
        initComponents();
    }

    @Override
    public void onDestroy() {
        // Tear down media player
        teardown();
        // Perform a clean up by super
        super.onDestroy();
    }

    /**
     * Release the current prepared music player
     */
    private void releasePlayer() {
        try {
            // The calls must stay in this order: stop if playing, then reset, then release.
            // Afterwards the player is unusable, so the field is cleared and the flags are reset
            // to match.
            if (mediaPlayer != null) {
                // Stop it first
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                // Reset it
                mediaPlayer.reset();
                // Then release it
                mediaPlayer.release();
                // Point it to null
                mediaPlayer = null;
                // Must release the audio effects if user decided to use them
                equalizer.release();
                // Change state
                setPlaying(false);
                setPrepared(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unregister receivers and release the player.
     */
    private void teardown() {
        // Unregister receiver
        try {
            // These receivers were registered in initAudioAndReceivers. If one unregister throws,
            // the ones after it, including releasePlayer, are skipped, but MusicController.unbind
            // still runs after the catch.
            unregisterReceiver(headsetPlugReceiver);
            unregisterReceiver(phoneStateReceiver);
            unregisterReceiver(noisyReceiver);
            RemoteControlHelper.unregister(audioManager, mediaButtonComponent);

            // Release player
            releasePlayer();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Unbind the player within MusicController
        MusicController.unbind();
    }

    /**
     * @param views
     * @param id
     * @param action The actual action text build within service
     */
    private void setButtonAction(RemoteViews views, @IdRes int id, String action) {
        // Every button uses request code 1. The intents differ only by action, and that difference
        // is enough for the system to keep separate PendingIntents.
        PendingIntent pendingIntent = PendingIntent.getService(
                this,
                1,
                new Intent(this, MusicService.class).setAction(action),
                0
        );
        views.setOnClickPendingIntent(id, pendingIntent);
    }

    /**
     * Request audio focus
     */
    private boolean requestAudioFocus(Context context) {
        // Initialize audio manager
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        // Request audio focus
        int result = audioManager.requestAudioFocus(
                new AudioFocusListener(),
                AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN
        );

        // Returns true when the request was not granted. The return value is ignored by playSong.
        return result != AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    /**
     * Initialize playback components
     */
    private void initComponents() {
        // Order matters: settings need preferences, and the receivers registered last must exist
        // before teardown unregisters them.
        initManagers();
        initSettings();
        initAudioAndReceivers();
    }

    /**
     * Initialize system manager
     */
    private void initManagers() {
        // Initialize notification manager
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Initialize equalizer
        equalizer = EqualizerManager.getInstance(this);
    }

    /**
     * Initialize library settings
     */
    private void initSettings() {
        // Initialize the settings
        preferences = MusicSettings.getInstance(this);
        // Repeat and shuffle are read back from storage, so they survive a restart of the service.
        repeatMode = preferences.getRepeatMusic();
        shuffle = preferences.isShuffleMusic();
    }

    /**
     * Initialize audio and various broadcast receiver
     */
    private void initAudioAndReceivers() {
        // Initialize audio manager
        audioManager = (AudioManager) getApplicationContext().getSystemService(AUDIO_SERVICE);
        // Register the hardware button via registered component
        mediaButtonComponent = new ComponentName(this, MediaButtonReceiver.class);
        RemoteControlHelper.register(audioManager, mediaButtonComponent);

        // Headset state receiver
        IntentFilter filter = new IntentFilter();
        // Media buttons and headset plug events share one receiver.
        filter.addAction(Intent.ACTION_MEDIA_BUTTON);
        filter.addAction(Intent.ACTION_HEADSET_PLUG);
        // Create hardware button handler
        headsetPlugReceiver = new HeadsetPlugReceiver();
        registerReceiver(headsetPlugReceiver, filter);

        // Phone state listener (call)
        IntentFilter phoneStateFilter = new IntentFilter();
        phoneStateFilter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        phoneStateReceiver = new PhoneStateReceiver();
        registerReceiver(phoneStateReceiver, phoneStateFilter);

        // Headphone observer
        noisyReceiver = new NoisyReceiver();
        IntentFilter audioNoisyFilter = new IntentFilter();
        // Audio-becoming-noisy fires when the output falls back to the speaker, for example when
        // headphones are unplugged.
        audioNoisyFilter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        registerReceiver(noisyReceiver, audioNoisyFilter);
    }

    /**
     * Disallow too many actions from an user.
     */
    private boolean shouldAcceptAction() {
        // Get the current time
        long uptimeMillis = SystemClock.uptimeMillis();
        // Compare this time event with the last time. A time frame of 600 ms is good enough
        long duration = (uptimeMillis - lastActionTime);

        // Change the last action time
        lastActionTime = uptimeMillis;

        return duration > 600L;
    }

    /**
     * Broadcast the player state to outside receivers
     */
    private void broadcastPlayState() {
        // Sent only when the stock-music setting is on. The action and extra keys follow the stock
        // Android music player's broadcast, which other apps listen for.
        if (preferences.isStockMusic()) {
            // Get the actual song
            Song song = currentSong;

            // Broadcast the playstate changed event
            Intent intent = new Intent("com.android.music.playstatechanged");
            // Put the playing status for android to act
            intent.putExtra("playing", playing);

            // Send the playing song if available
            if (song != null) {
                intent.putExtra("track", song.getTitle());
                intent.putExtra("album", song.getAlbum());
                intent.putExtra("artist", song.getArtist());
                intent.putExtra("songid", song.getId());
                intent.putExtra("albumid", song.getAlbumId());
            }

            // Broadcast the given intent
            sendBroadcast(intent);
        }
    }

    /**
     * Updates the playback notification
     */
    private void updateNotification() {
        // Id 1 is shared with startForeground and cancel(1), so this replaces the foreground
        // notification in place.
        notificationManager.notify(1,
                buildNotification());
    }

    /**
     * Builds the playback notification
     */
    private Notification buildNotification() {
        // Notification reference
        Notification notification = null;

        try {
            // The current song must not be null
            if (currentSong != null) {
                // The remote views
                RemoteViews remoteViews = new RemoteViews(getPackageName(), R.layout.notification);
                RemoteViews remoteViewsExpanded = new RemoteViews(getPackageName(), R.layout.notification_expanded);

                // Music album art
                if (getAlbumArt() != null) {
                    // Set the album art bitmap to both views
                    remoteViews.setImageViewBitmap(R.id.notificationIcon, getAlbumArt());
                    remoteViewsExpanded.setImageViewBitmap(R.id.notificationIcon, getAlbumArt());
                } else {
                    // Set the default artwork
                    remoteViews.setImageViewResource(R.id.notificationIcon, R.drawable.art_default);
                    remoteViewsExpanded.setImageViewResource(R.id.notificationIcon, R.drawable.art_default);
                }

                // Valid song
                if (currentSong != null) {
                    // Setup song information
                    remoteViews.setTextViewText(R.id.notificationContentTitle, currentSong.getTitle());
                    remoteViews.setTextViewText(R.id.notificationContentText, currentSong.getAlbum());
                    remoteViews.setTextViewText(R.id.notificationSubText, currentSong.getArtist());
                    // Setup song expanded information
                    remoteViewsExpanded.setTextViewText(R.id.notificationContentTitle, currentSong.getTitle());
                    remoteViewsExpanded.setTextViewText(R.id.notificationContentText, currentSong.getAlbum());
                    remoteViewsExpanded.setTextViewText(R.id.notificationSubText, currentSong.getArtist());
                }

                // Pending intents
                setButtonAction(remoteViews, R.id.notificationSkipPrevious, "net.drameza.app.music.ACTION_PREVIOUS");
                setButtonAction(remoteViews, R.id.notificationSkipNext, "net.drameza.app.music.ACTION_NEXT");
                setButtonAction(remoteViews, R.id.notificationPause, "net.drameza.app.music.ACTION_TOGGLE");
                setButtonAction(remoteViews, R.id.notificationStop, "net.drameza.app.music.ACTION_STOP");

                // Expanded
                setButtonAction(remoteViewsExpanded, R.id.notificationSkipPrevious, "net.drameza.app.music.ACTION_PREVIOUS");
                setButtonAction(remoteViewsExpanded, R.id.notificationSkipNext, "net.drameza.app.music.ACTION_NEXT");
                setButtonAction(remoteViewsExpanded, R.id.notificationPause, "net.drameza.app.music.ACTION_TOGGLE");
                setButtonAction(remoteViewsExpanded, R.id.notificationStop, "net.drameza.app.music.ACTION_STOP");

                // Player is playing? Show correct button
                if (isPlaying()) {
                    remoteViews.setImageViewResource(R.id.notificationPause, R.drawable.ic_pause_white_36dp);
                    remoteViewsExpanded.setImageViewResource(R.id.notificationPause, R.drawable.ic_pause_white_36dp);
                } else {
                    remoteViews.setImageViewResource(R.id.notificationPause, R.drawable.ic_play_arrow_white_36dp);
                    remoteViewsExpanded.setImageViewResource(R.id.notificationPause, R.drawable.ic_play_arrow_white_36dp);
                }

                Intent notificationIntent = new Intent(this, MainActivity.class);
                // FLAG_UPDATE_CURRENT lets each rebuild refresh the existing PendingIntent that
                // opens the main activity.
                PendingIntent pendingNotificationIntent = PendingIntent.getActivity(
                        this,
                        0,
                        notificationIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT
                );
                // Build message notification
                NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
                        .setSmallIcon(R.drawable.ic_equalizer_white_24dp)
                        .setAutoCancel(false)
                        .setPriority(Notification.PRIORITY_MAX)
                        .setContentIntent(pendingNotificationIntent);

                notification = builder.build();
                // The custom layouts are assigned after build(), replacing the builder's default
                // collapsed and expanded content.
                notification.contentView = remoteViews;
                notification.bigContentView = remoteViewsExpanded;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return notification;
    }

    /**
     * Used to replay a given list of tracks immediately after
     * the actual playing song. In fact, insert the new given list
     * into the current playlist immediately after the actual
     * playing song
     */
    public void insertSongsAfterCurrent(List<Song> songs) {
        try {
            // Adding to an empty playlist starts playback at index 0. Otherwise the new songs go
            // in right after the current song, and the current index stays valid because only
            // later positions shift.
            if (playlist.isEmpty()) {
                // Add to the playlist
                playlist.addAll(songs);
                // Let's start to play
                playIndex(0);
            } else {
                // Add all songs immediately after current
                playlist.addAll(currentIndex + 1, songs);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (playbackListener != null) {
            playbackListener.onQueueChanged();
        }
    }

    /**
     * Append more songs into this playlist from an adapter
     * that wraps a list of songs
     */
    public void appendSongs(List<Song> songs) {
        try {
            // There is no playing song
            if (playlist.isEmpty()) {
                // Add to the playlist
                playlist.addAll(songs);
                // Let's start to play
                playIndex(0);
            } else {
                // Always add songs
                playlist.addAll(songs);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (playbackListener != null) {
            playbackListener.onQueueChanged();
        }
    }

    /**
     * Remove a song from the playlist. Used to handle long click on the playlist.
     *
     * @param song The song to be removed
     */
    public synchronized void removeSong(Song song) {
        try {
            // Loop a copy of the current playlist, so every match can be removed
            for (Song playingSong : new ArrayList<>(playlist)) {
                // A match has been found.
                if (playingSong.getId() == song.getId()) {
                    // A song before the current one moves the current song up by one
                    if (playlist.indexOf(playingSong) < currentIndex) {
                        currentIndex--;
                    }
                    // Remove it from the original playlist
                    playlist.remove(playingSong);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (playbackListener != null) {
            playbackListener.onQueueChanged();
        }
    }

    /**
     * Remove all songs in the given list
     */
    public synchronized void removeSongs(List<Song> songs) {
        try {
            // Remove all songs
            playlist.removeAll(songs);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (playbackListener != null) {
            playbackListener.onQueueChanged();
        }
    }

    /**
     * Used to hold/pause the current playing song
     */
    public synchronized void pause() {
        try {
            // Pause the player
            if (mediaPlayer != null) {
                // Pause
                mediaPlayer.pause();
                // Change state
                setPlaying(false);

                // Player is attached
                if (playbackListener != null) {
                    // Notify the activity about this event
                    playbackListener.onPaused();
                }

                // Update the current notification
                updateNotification();

                // Broadcast the player state in order to allow third-party application
                broadcastPlayState();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Used to continue playing the current hold song
     */
    public synchronized void play() {
        try {
            if (mediaPlayer != null) {
                // Start playing
                mediaPlayer.start();
                // Change state
                setPlaying(true);

                // Player is attached
                if (playbackListener != null) {
                    // Notify the event to activity
                    playbackListener.onPlaying();
                }

                // Update the current notification
                updateNotification();

                // Broadcast the player state in order to allow third-party application
                broadcastPlayState();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Change the current playlist
     */
    public void setPlaylist(List<Song> playlist) {
        // currentIndex is left unchanged and playback is not restarted. Callers pick the index
        // through playIndex.
        this.playlist.clear();
        this.playlist.addAll(playlist);
    }

    /**
     * Used to change the current playlist and the given list will start
     * to play from a random song.
     */
    public void setPlaylistAndShuffle(List<Song> playlist) {
        this.playlist.clear();
        // The playlist must not be empty here, because nextRandomIndex cannot draw from an empty
        // list.
        this.playlist.addAll(playlist);
        // Start to play
        playIndex(nextRandomIndex());
    }

    /**
     * Used to change the playing song given a index
     */
    public synchronized void playIndex(int newIndex) {
        try {
            // The index is stored before the empty check, so it changes even when nothing plays.
            // An index out of range throws inside get and is only logged.
            currentIndex = newIndex;
            // Valid playlist
            if (!playlist.isEmpty()) {
                // Get the song at the index point
                Song playSong = playlist.get(currentIndex);
                if (playSong != null) {
                    // Attach the song to the event
                    if (playbackListener != null) {
                        playbackListener.onSongChanged(playSong);
                    }
                    // Play the given song
                    playSong(playSong);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Used to change the playing song given a specific song
     *
     * @param song Song to set play
     */
    public synchronized void playSong(Song song) {
        try {
            // Release any previous player first
            releasePlayer();

            if (mediaPlayer == null) {
                // Request audio focus
                requestAudioFocus(this);
                // Set current song
                currentSong = song;
                // Copy the album art
                albumArt = ArtworkLoader.loadArtwork(currentSong);
                // Initialized state
                mediaPlayer = new MediaPlayer();
                // Change the audio stream
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                // Acquiring a wake lock
                mediaPlayer.setWakeMode(this, PowerManager.PARTIAL_WAKE_LOCK);
                // Give the internal media player the actual data source
                mediaPlayer.setDataSource(song.getPath());
                // Prepared
                mediaPlayer.prepare();
                // Set listeners
                mediaPlayer.setOnCompletionListener(this);
                mediaPlayer.setOnErrorListener(this);
                mediaPlayer.setOnPreparedListener(this);
                mediaPlayer.setOnInfoListener(this);

                // A reference for equalizer to change the actual audio effects
                equalizer.attachMediaPlayer(mediaPlayer);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Attach the error event to the controller activity
            if (playbackListener != null) {
                playbackListener.onPlayError();
            }
        }
    }

    /**
     * Used to play the next song of the playlist, or a random one when shuffling.
     */
    public synchronized void playNext() {
        try {
            // Empty playlist? Stop everything
            if (playlist.isEmpty()) {
                stopPlayback();
            } else {
                // Random?
                if (shuffle) {
                    // Get a completely random index
                    playIndex(nextRandomIndex());
                } else {
                    // The current playing song is not reaching the end
                    if (currentIndex < (playlist.size() - 1)) {
                        // Pick up the next song
                        playIndex(++currentIndex);
                    } else {
                        // Let's pick the first song to continue
                        playIndex(currentIndex = 0);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Used to play the previous song of the playlist, or a random one when shuffling.
     */
    public synchronized void playPrevious() {
        try {
            // Empty playlist? Stop everything
            if (playlist.isEmpty()) {
                stopPlayback();
            } else {
                // Random?
                if (shuffle) {
                    // Get completely random index
                    playIndex(nextRandomIndex());
                } else {
                    // If the current index is not belong to the first song
                    if (currentIndex > 0) {
                        // Pick up the  previous song
                        playIndex(--currentIndex);
                    } else {
                        // Pick up the last song
                        playIndex(currentIndex = (playlist.size() - 1));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stop playing to allow service to be destroyed
     */
    public synchronized void stopPlayback() {
        // Stopping releases everything and ends the service. A later action command restarts it
        // through startService.
        try {
            // Release music player state
            releasePlayer();
            // Attached?
            if (playbackListener != null) {
                // Notify about the stop event
                playbackListener.onSongEnded();
            }
            // Cancel notification
            notificationManager.cancel(1);

            // Clear sleep mode timer if existed
            SleepTimeReceiver.clearSleepAlarm(this);

            // Allow notification to be dismissed
            stopForeground(true);
            // Stop the service and allow system to recycle it
            stopSelf();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Used to directly pause/play a song with a very simple instruction
     */
    public synchronized void togglePlayPause() {
        if (mediaPlayer == null) {
            // When there is no player, for example after a stop, the song at the current index is
            // rebuilt instead of toggled.
            playIndex(currentIndex);
        } else {
            if (isPlaying()) {
                // Player is active, stop it
                pause();
            } else {
                // Start to play
                play();
            }
        }
    }

    /**
     * Used to change the current mode of playing next song
     */
    public synchronized void cycleRepeatMode() {
        // Cycle through the repeat modes 0 -> 1 -> 2 -> 0
        repeatMode++;
        if (repeatMode > 2) {
            repeatMode = 0;
        }
        // Save
        preferences.setRepeatMusic(repeatMode);
    }

    /**
     * Is this repeat one ?
     */
    public synchronized boolean isRepeatOne() {
        return repeatMode == 1;
    }

    /**
     * Is this repeat all playlist ?
     */
    public synchronized boolean isRepeatAll() {
        return repeatMode == 2;
    }

    /**
     * Used to change the shuffle mode
     */
    public synchronized void toggleShuffle() {
        // Toggle the state of shuffle mode
        shuffle = !shuffle;
        // Save the setting
        preferences.setShuffleMusic(shuffle);
    }

    /**
     * Is shuffle enabled
     */
    public synchronized boolean isShuffle() {
        return shuffle;
    }

    /**
     * Returns the current album art
     */
    public synchronized Bitmap getAlbumArt() {
        return albumArt;
    }

    /********************************************* PLAYBACK LISTENERS *************************************************/

    /**
     * Active the playback listener
     */
    public void setPlaybackListener(PlayerCallbacks callback) {
        this.playbackListener = callback;
    }

    /****************************************** INNER MEDIA PLAYER LISTENERS ****************************************/

    /**
     * Music player has completed playing last song.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        // The playlist is not doing anything
        if (!playlist.isEmpty()) {
            // Stay at the same song
            if (repeatMode == 1) {
                playIndex(currentIndex);
            } else {
                // Cycle/Shuffle music
                if (shuffle) {
                    // Get completely random index
                    playIndex(nextRandomIndex());
                } else {
                    // The current playing song is not reaching the end
                    if (currentIndex < (playlist.size() - 1)) {
                        playIndex(++currentIndex);
                    } else {
                        // Cycle the playlist?
                        if (repeatMode == 2) {
                            // Start from the beginning
                            playIndex(currentIndex = 0);
                        } else {
                            stopPlayback();
                        }
                    }
                }
            }
        }
    }

    /**
     * An error has occurred. This might be a violation
     * when attempting to prepare, seek, start, pause,
     * or stop a unprepared media player.
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Only these codes are passed to the listener. Returning true marks the error as handled,
        // so the player does not also call onCompletion for it.
        switch (what) {
            case MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK:
            case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
            case MediaPlayer.MEDIA_ERROR_UNKNOWN:
                // Active listener
                if (playbackListener != null) {
                    playbackListener.onPlayError();
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * MediaPlayer has been prepared to play.
     */
    @Override
    public void onPrepared(MediaPlayer mp) {
        // Start to play audio
        mp.start();
        // Set player state
        setPlaying(true);
        // Set player prepared state
        setPrepared(true);

        // Attached to controller
        if (playbackListener != null) {
            // Notify the event to the activity
            playbackListener.onPlaying();
        }

        // Start the notification in foreground
        startForeground(1, buildNotification());

        // Broadcast the player state
        broadcastPlayState();
    }

    /**
     * An informational message to tell what happened
     */
    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        // Buffering started
        if (MediaPlayer.MEDIA_INFO_BUFFERING_START == what) {
            // Internal listener needs to be up to date
            if (playbackListener != null) {
                // Notify the buffering started to activity
                playbackListener.onBufferingStarted();
                // Mark the internal status
                setPrepared(false);
            }
        } else if (MediaPlayer.MEDIA_INFO_BUFFERING_END == what) {
            // Buffering ended
            if (playbackListener != null) {
                // Buffering has ended
                playbackListener.onBufferingEnded();
                // Mark the internal status
                setPrepared(true);
            }
        }
        // The event has been consumed
        return true;
    }

    /************************* COMMAND EXECUTION FROM NOTIFICATION ********************/

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The intent must be not null
        if (intent != null) {
            // A switch on a null action throws a NullPointerException, so an intent without an
            // action is not handled here.
            switch (intent.getAction()) {
                case "net.drameza.app.music.ACTION_TOGGLE": {
                    // Only register problem-free event
                    if (shouldAcceptAction()) {
                        togglePlayPause();
                    }
                    break;
                }
                case "net.drameza.app.music.ACTION_STOP": {
                    stopPlayback();
                    break;
                }
                case "net.drameza.app.music.ACTION_PREVIOUS": {
                    // To eliminate spam clicks on notification buttons
                    if (shouldAcceptAction()) {
                        playPrevious();
                    }
                    break;
                }
                case "net.drameza.app.music.ACTION_NEXT": {
                    // Solve the spam-click issue
                    if (shouldAcceptAction()) {
                        playNext();
                    }
                    break;
                }
                case "net.drameza.app.music.ACTION_START": {
                    // Bind the controller to this service
                    MusicController.bind(this);
                    break;
                }
                case "net.drameza.app.music.ACTION_PLAY": {
                    // Only perform when a good time is detected
                    if (shouldAcceptAction()) {
                        play();
                    }
                    break;
                }
                case "net.drameza.app.music.ACTION_PAUSE": {
                    // Only perform when a good time is detected
                    if (shouldAcceptAction()) {
                        pause();
                    }
                    break;
                }
                default:
                    break;
            }
        }
        // Sticky: the system may restart the service with a null intent, which the check above
        // ignores.
        return Service.START_STICKY;
    }

    /**
     * Returns the actual milliseconds position of this playing song
     */
    public synchronized int getCurrentPosition() {
        // Returns 0 when there is no player or the player throws in its current state.
        int result = 0;
        try {
            if (mediaPlayer != null) {
                result = mediaPlayer.getCurrentPosition();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns the duration in milliseconds of this playing song
     */
    public synchronized int getDuration() {
        int result = 0;
        try {
            if (mediaPlayer != null) {
                result = mediaPlayer.getDuration();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns the current playlist attached to this media player
     */
    public synchronized ArrayList<Song> getPlaylist() {
        // The live list is returned, so a caller's changes alter playback order directly.
        return playlist;
    }

}
