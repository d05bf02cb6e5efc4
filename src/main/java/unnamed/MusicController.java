/*
 * Static front end through which other code drives the bound MusicService. bind keeps the first
 * service it is given until unbind clears it. Every direct service call is skipped while none is
 * bound. Exceptions from the service are printed rather than thrown, so queries fall back to
 * false, null, 0 or an empty list. Start, pause, stop and scan requests go instead through
 * startService intents with action strings, so they don't depend on binding. Two static listener
 * lists are only stored here; callers read them through the getters.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import net.drameza.app.music.model.Song;
import net.drameza.app.music.player.MusicScanService;
import net.drameza.app.music.player.MusicService;

public final class MusicController {
    /**
     * Static, so it outlives any single caller. It is set only by bind and cleared only by unbind.
     */
    private static MusicService service;
    /**
     * Plain ArrayLists with no synchronisation. The add methods reject null but not duplicates, so
     * a listener added twice is stored twice.
     */
    private static ArrayList<PlaybackListener> playbackListeners
            = new ArrayList<>(0);
    private static ArrayList<ProgressListener> progressListeners
            = new ArrayList<>(0);

    public static void unbind() {
        service = null;
    }

    /**
     * Like every direct call below, it does nothing and reports nothing while no service is bound.
     */
    public static void playIndex(int position) {
        try {
            if (service != null) {
                service.playIndex(position);
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    public static void startService(Context context) {
        context.startService(new Intent(context, MusicService.class)
                .setAction("net.drameza.app.music.ACTION_START"));
    }

    /**
     * startService only delivers an intent. If the service is not bound yet, this playlist is not
     * passed on.
     */
    public static void playSongs(Context context, List<Song> playlist) {
        try {
            MusicController.startService(context);
            if (service != null) {
                service.setPlaylist(playlist);
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    public static void addSongs(List<Song> songs) {
        try {
            if (service != null) {
                // The songs go in after the current song, unlike appendSongs, which calls the
                // service's appendSongs.
                service.insertSongsAfterCurrent(songs);
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    public static void removeSong(Song song) {
        try {
            if (service != null) {
                service.removeSong(song);
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A later bind is ignored until unbind runs. Binding null leaves the field null.
     */
    public static void bind(MusicService service) {
        if (MusicController.service == null) {
            MusicController.service = service;
            Log.i("MusicController", "MUSIC CONTROLLER CONNECTED");
        }
    }

    public static void addPlaybackListener(PlaybackListener listener) {
        if (listener != null) {
            playbackListeners.add(listener);
        }
    }

    public static void addProgressListener(ProgressListener listener) {
        if (listener != null) {
            progressListeners.add(listener);
        }
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it change the registrations.
     */
    public static ArrayList<ProgressListener> getProgressListeners() {
        return progressListeners;
    }

    /**
     * Sends a pause intent, unlike pause, which calls the bound service directly.
     */
    public static void pausePlayback(Context context) {
        context.startService(new Intent(context, MusicService.class)
                .setAction("net.drameza.app.music.ACTION_PAUSE"));
    }

    /**
     * As with playSongs, the shuffled playlist reaches the service only if it is already bound.
     */
    public static void playSongsShuffled(Context context, List<Song> playlist) {
        try {
            startService(context);
            if (service != null) {
                service.setPlaylistAndShuffle(playlist);
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    public static void appendSongs(List<Song> playlist) {
        try {
            if (service != null) {
                service.appendSongs(playlist);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void seekTo(int position) {
        try {
            if (service != null) {
                service.seekTo(position);
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * remove drops one occurrence, so a listener added twice needs two removals.
     */
    public static void removePlaybackListener(PlaybackListener listener) {
        if (listener != null) {
            playbackListeners.remove(listener);
        }
    }

    public static void removeProgressListener(ProgressListener listener) {
        if (listener != null) {
            progressListeners.remove(listener);
        }
    }

    public static ArrayList<PlaybackListener> getPlaybackListeners() {
        return playbackListeners;
    }

    public static void stopPlayback(Context context) {
        context.startService(new Intent(context, MusicService.class)
                .setAction("net.drameza.app.music.ACTION_STOP"));
    }

    public static void removeSongs(List<Song> playlist) {
        try {
            if (service != null) {
                service.removeSongs(playlist);
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    public static void pause() {
        try {
            if (service != null) {
                service.pause();
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts MusicScanService with the scanner action; MusicScanService presumably runs
     * MediaScanTask from there.
     */
    public static void scanMedia(Context context) {
        context.startService(new Intent(context, MusicScanService.class)
                .setAction("com.music.media.ACTION_SCANNER"));
    }

    public static void play() {
        try {
            if (service != null) {
                service.play();
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    public static void skipNext() {
        try {
            if (service != null) {
                service.playNext();
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    public static void togglePlayPause() {
        try {
            if (service != null) {
                service.togglePlayPause();
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    public static void skipPrevious() {
        try {
            if (service != null) {
                service.playPrevious();
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    public static void cycleRepeatMode() {
        try {
            if (service != null) {
                service.cycleRepeatMode();
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Also false when the service throws, so false doesn't prove playback is stopped.
     */
    public static boolean isPlaying() {
        try {
            if (service != null) {
                return service.isPlaying();
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static void toggleShuffle() {
        try {
            if (service != null) {
                service.toggleShuffle();
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isRepeatOne() {
        try {
            if (service != null) {
                return service.isRepeatOne();
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean isRepeatAll() {
        try {
            if (service != null) {
                return service.isRepeatAll();
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean isShuffle() {
        try {
            if (service != null) {
                return service.isShuffle();
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static Bitmap getAlbumArt() {
        try {
            if (service != null) {
                return service.getAlbumArt();
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static Song getCurrentSong() {
        try {
            if (service != null) {
                return service.getCurrentSong();
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns whatever the service's getPlaylist returns, or a new empty list when unbound or on
     * error, so callers never get null.
     */
    public static ArrayList<Song> getQueue() {
        try {
            if (service != null) {
                return service.getPlaylist();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>(0);
    }
	
	public static MediaPlayer getMediaPlayer() {
        try {
            if (service != null) {
                return service.getMediaPlayer();
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 0 is returned when unbound or on error, in whatever units the service uses.
     */
    public static int getDuration() {
        try {
            if (service != null) {
                return service.getDuration();
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static int getPosition() {
        try {
            if (service != null) {
                return service.getCurrentPosition();
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
        return 0;
    }
}
