/*
 * Keeps the music library in static lists filled from the media content provider and manages
 * playlists on top of it. The first getter call loads everything once; refreshLibrary reloads on
 * the main thread and then notifies the LibraryRefreshCallbacks. Songs, albums and artists come
 * from separate queries, folders are derived from the songs' parent directories, and playlists can
 * be reloaded alone after an edit. Per-album, per-artist and per-playlist song lists are queried
 * anew on each call and not cached. Playlist writes go through the content resolver and then
 * notify the PlaylistItemListeners.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.drameza.app.music.MainApplication;
import net.drameza.app.music.R;
import net.drameza.app.music.model.Album;
import net.drameza.app.music.model.Artist;
import net.drameza.app.music.model.Folder;
import net.drameza.app.music.model.Playlist;
import net.drameza.app.music.model.Song;

/**
 * The music library, read from MediaStore.Audio. The lists handed out are kept and refilled in
 * place, so an adapter built on one of them only needs a notify after a reload. Playlist edits
 * tell the PlaylistItemListeners; a library refresh tells the LibraryRefreshCallbacks.
 */
public final class AppUtils {
    private static final List<Song> songs = new ArrayList<>();
    private static final List<Album> albums = new ArrayList<>();
    private static final List<Artist> artists = new ArrayList<>();
    private static final List<Folder> folders = new ArrayList<>();
    private static final List<Playlist> playlists = new ArrayList<>();
    /**
     * Listener lists are copied before each notify loop, so a listener may unregister itself
     * inside its callback.
     */
    private static final List<LibraryRefreshCallback> callbacks = new ArrayList<>();
    private static final List<PlaylistItemListener> playlistListeners = new ArrayList<>();
    /**
     * Application context, set by reload; resolver() falls back to the MainApplication instance
     * when nothing has loaded yet.
     */
    private static Context context;
    /**
     * Set before the queries run, so load() loads at most once even if they return nothing; later
     * reloads come only through refreshLibrary.
     */
    private static boolean loaded;

    private AppUtils() {
    }

    public static String valueOrDefault(String value, String defaultValue) {
        return value == null ? defaultValue : value;
    }

    public static boolean isActive(Activity activity) {
        return !activity.isFinishing() && !activity.isDestroyed();
    }

    // Storage permission

    public static boolean needsPermission() {
        // Runtime permissions exist from Android 6.0 (API 23); below that the install-time grant
        // is enough.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static boolean isPermissionGranted(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Asks for the storage permission (request code 1); once it is granted, loads the library.
     */
    public static void requestPermission(Activity activity) {
        // The request is asynchronous: its answer reaches the activity's
        // onRequestPermissionsResult with code 1, not this method.
        if (isPermissionGranted(activity)) {
            refreshLibrary(activity);
        } else {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
        }
    }

    // Loading

    private static ContentResolver resolver() {
        // Lets queries run before any reload has stored a context.
        if (context == null) {
            context = MainApplication.getInstance();
        }
        return context.getContentResolver();
    }

    private static void load() {
        if (!loaded) {
            reload(context == null ? MainApplication.getInstance() : context);
        }
    }

    private static void reload(Context newContext) {
        // Stores the application context rather than the caller's, so this static field never
        // keeps an activity alive.
        context = newContext.getApplicationContext();
        loaded = true;
        songs.clear();
        songs.addAll(querySongs(null, null, null));
        // Collections.sort uses each model's own compareTo order.
        Collections.sort(songs);
        albums.clear();
        albums.addAll(query(MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI, null, null, null, 1));
        Collections.sort(albums);
        artists.clear();
        artists.addAll(query(MediaStore.Audio.Artists.EXTERNAL_CONTENT_URI, null, null, null, 2));
        Collections.sort(artists);
        // LinkedHashMap keeps one Folder per directory in first-seen song order: /music/a/1.mp3
        // and /music/a/2.mp3 give a single Folder with path /music/a, name a and parent name
        // music.
        Map<String, Folder> byPath = new LinkedHashMap<>();
        for (Song song : songs) {
            File parent = new File(song.getPath()).getParentFile();
            // A song path without a parent directory adds no folder; a folder directly under the
            // root gets an empty parent name.
            if (parent != null && !byPath.containsKey(parent.getPath())) {
                byPath.put(parent.getPath(), new Folder().setPath(parent.getPath()).setName(parent.getName())
                        .setParentName(parent.getParentFile() == null ? "" : parent.getParentFile().getName()));
            }
        }
        folders.clear();
        folders.addAll(byPath.values());
        Collections.sort(folders);
        reloadPlaylists();
    }

    private static void reloadPlaylists() {
        playlists.clear();
        playlists.addAll(query(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, null, null, null, 3));
        Collections.sort(playlists);
    }

    /**
     * Maps the rows with the model's fromCursor: kind 0 songs, 1 albums, 2 artists, 3 playlists,
     * 4 playlist members.
     */
    private static List query(Uri uri, String selection, String[] args, String order, int kind) {
        // resolver() runs first so context is set before the permission check reads it.
        ContentResolver resolver = resolver();
        // Until the storage permission is granted the lists stay empty; the grant reloads them.
        Cursor cursor = isPermissionGranted(context) ? resolver.query(uri, null, selection, args, order) : null;
        if (cursor == null) {
            return new ArrayList();
        }
        try {
            switch (kind) {
                case 0:
                    return Song.fromCursor(cursor, context.getResources());
                case 1:
                    return Album.fromCursor(cursor, context.getResources());
                case 2:
                    return Artist.fromCursor(cursor, context.getResources());
                case 3:
                    return Playlist.fromCursor(cursor);
                default:
                    return Song.fromAudioCursor(cursor, context.getResources());
            }
        } finally {
            // The cursor is closed once the mapper returns, so each fromCursor has to read every
            // row before returning.
            cursor.close();
        }
    }

    private static List<Song> querySongs(String selection, String[] args, String order) {
        // Only rows flagged as music are kept; an extra selection is joined with AND, as in
        // "is_music!=0 AND album_id=?".
        String music = MediaStore.Audio.Media.IS_MUSIC + "!=0";
        return query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                selection == null ? music : music + " AND " + selection, args, order, 0);
    }

    /**
     * Reloads the library on the main thread and then tells every registered callback.
     */
    public static void refreshLibrary(final Context context) {
        // Posting runs the reload after the current message even when called on the main thread,
        // and keeps list changes on the UI thread where adapters read them.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                reload(context);
                for (LibraryRefreshCallback callback : new ArrayList<>(callbacks)) {
                    callback.onFinished();
                }
            }
        });
    }

    public static void registerListener(LibraryRefreshCallback callback) {
        // Duplicates are ignored, by equals, so each callback runs once per refresh.
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public static void unregisterListener(LibraryRefreshCallback callback) {
        callbacks.remove(callback);
    }

    public static void registerListener(PlaylistItemListener listener) {
        if (!playlistListeners.contains(listener)) {
            playlistListeners.add(listener);
        }
    }

    public static void unregisterListener(PlaylistItemListener listener) {
        playlistListeners.remove(listener);
    }

    // Lists and look-ups

    public static List<Song> getSongs() {
        load();
        return songs;
    }

    public static List<Album> getAlbums() {
        load();
        return albums;
    }

    public static List<Artist> getArtists() {
        load();
        return artists;
    }

    public static List<Folder> getFolders() {
        load();
        return folders;
    }

    public static List<Playlist> getPlaylists() {
        load();
        return playlists;
    }

    /**
     * The id and name look-ups scan the cached lists in order, loading them first, and return null
     * when nothing matches.
     */
    public static Album getAlbumById(long id) {
        for (Album album : getAlbums()) {
            if (album.getId() == id) {
                return album;
            }
        }
        return null;
    }

    public static Artist getArtistById(long id) {
        for (Artist artist : getArtists()) {
            if (artist.getId() == id) {
                return artist;
            }
        }
        return null;
    }

    public static Playlist getPlaylistById(long id) {
        for (Playlist playlist : getPlaylists()) {
            if (playlist.getId() == id) {
                return playlist;
            }
        }
        return null;
    }

    /**
     * Exact, case-sensitive match; with repeated names the first in sorted order wins.
     */
    public static Album getAlbumByName(String name) {
        for (Album album : getAlbums()) {
            if (album.getName().equals(name)) {
                return album;
            }
        }
        return null;
    }

    public static Artist getArtistByName(String name) {
        for (Artist artist : getArtists()) {
            if (artist.getName().equals(name)) {
                return artist;
            }
        }
        return null;
    }

    public static List<Song> getAlbumSongs(Album album) {
        load();
        // Queried anew each call and ordered by track number, not by Song's compareTo.
        return querySongs(MediaStore.Audio.Media.ALBUM_ID + "=?", new String[]{String.valueOf(album.getId())}, MediaStore.Audio.Media.TRACK);
    }

    public static List<Song> getArtistSongs(Artist artist) {
        load();
        List<Song> artistSongs = querySongs(MediaStore.Audio.Media.ARTIST_ID + "=?", new String[]{String.valueOf(artist.getId())}, null);
        // Sorted by Song's own order because the query asks for none.
        Collections.sort(artistSongs);
        return artistSongs;
    }

    /**
     * An album appears only if it holds a music track of this artist and is in the cached album
     * list; the contains check relies on Album.equals.
     */
    public static List<Album> getArtistAlbums(Artist artist) {
        List<Album> artistAlbums = new ArrayList<>();
        for (Song song : getArtistSongs(artist)) {
            Album album = getAlbumById(song.getAlbumId());
            if (album != null && !artistAlbums.contains(album)) {
                artistAlbums.add(album);
            }
        }
        Collections.sort(artistAlbums);
        return artistAlbums;
    }

    public static List<Song> getFolderSongs(Folder folder) {
        List<Song> folderSongs = new ArrayList<>();
        for (Song song : getSongs()) {
            // Matches direct children only: a song in /music/a/b is not listed under /music/a.
            if (folder.getPath().equals(new File(song.getPath()).getParent())) {
                folderSongs.add(song);
            }
        }
        return folderSongs;
    }

    public static List<Song> getPlaylistSongs(Context context, Playlist playlist) {
        load();
        // Members come back in play order and are mapped with kind 4.
        return query(MediaStore.Audio.Playlists.Members.getContentUri("external", playlist.getId()),
                null, null, MediaStore.Audio.Playlists.Members.PLAY_ORDER, 4);
    }

    // Playlists

    /**
     * The error text for a playlist name, or null when it can be used.
     */
    public static String validatePlaylistName(Context context, String name) {
        // Blank names are rejected; the clash test ignores case, so "Rock" clashes with an
        // existing "rock".
        if (name.trim().length() == 0) {
            return context.getString(R.string.message_playlist_name_empty);
        }
        for (Playlist playlist : getPlaylists()) {
            if (name.equalsIgnoreCase(playlist.getName())) {
                return context.getString(R.string.message_playlist_name_exists);
            }
        }
        return null;
    }

    private static void notifyPlaylistsChanged() {
        for (PlaylistItemListener listener : new ArrayList<>(playlistListeners)) {
            listener.onChanged();
        }
    }

    public static void createPlaylist(View view, String name, List<Song> playlistSongs) {
        load();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Audio.Playlists.NAME, name);
        // insert returns the new row's URI, whose last segment is parsed as the id; a null URI
        // skips adding songs.
        Uri uri = resolver().insert(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, values);
        if (playlistSongs != null && uri != null) {
            addSongsToPlaylist(view.getContext(), new Playlist(Long.parseLong(uri.getLastPathSegment()), name), playlistSongs);
        }
        // addSongsToPlaylist has already notified once, so when songs are given the listeners get
        // onChanged twice.
        reloadPlaylists();
        notifyPlaylistsChanged();
    }

    public static void renamePlaylist(Context context, Playlist playlist, String name) {
        load();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Audio.Playlists.NAME, name);
        resolver().update(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, values,
                MediaStore.Audio.Playlists._ID + "=?", new String[]{String.valueOf(playlist.getId())});
        reloadPlaylists();
        notifyPlaylistsChanged();
    }

    public static void addToPlaylist(Context context, Playlist playlist, Song song) {
        List<Song> single = new ArrayList<>();
        single.add(song);
        addSongsToPlaylist(context, playlist, single);
        Toast.makeText(context, context.getString(R.string.confirm_add_songs, 1, playlist.getName()), Toast.LENGTH_SHORT).show();
    }

    /**
     * Asks before adding the songs; the add can be undone from its snackbar.
     */
    public static void addToPlaylist(View view, Playlist playlist, List<Song> playlistSongs) {
        Context context = view.getContext();
        new AlertDialog.Builder(context)
                .setMessage(context.getString(R.string.header_add_songs_to_playlist, playlistSongs.size(), playlist.getName()))
                .setPositiveButton(android.R.string.ok, new AddSongsDialogListener(context, playlist, playlistSongs, view,
                        getPlaylistSongs(context, playlist)))
                .setNegativeButton(R.string.action_cancel, null)
                .show();
    }

    /**
     * Appends the songs after the playlist's last one.
     */
    public static void addSongsToPlaylist(Context context, Playlist playlist, List playlistSongs) {
        Uri uri = MediaStore.Audio.Playlists.Members.getContentUri("external", playlist.getId());
        // New rows follow the existing members: with 3 songs already there, the added ones get
        // play order 4, 5, 6 and so on.
        int base = getPlaylistSongs(context, playlist).size();
        ContentValues[] rows = new ContentValues[playlistSongs.size()];
        for (int i = 0; i < rows.length; i++) {
            rows[i] = new ContentValues();
            rows[i].put(MediaStore.Audio.Playlists.Members.AUDIO_ID, ((Song) playlistSongs.get(i)).getId());
            rows[i].put(MediaStore.Audio.Playlists.Members.PLAY_ORDER, base + i + 1);
        }
        resolver().bulkInsert(uri, rows);
        notifyPlaylistsChanged();
    }

    /**
     * Writes the list as the playlist's songs. A playlist that was deleted comes back under its id
     * and name first.
     */
    public static void savePlaylistSongs(Context context, Playlist playlist, List playlistSongs) {
        // contains relies on Playlist.equals; an absent playlist is inserted with its old id, and
        // listeners get its position in the reloaded list.
        if (!getPlaylists().contains(playlist)) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Audio.Playlists._ID, playlist.getId());
            values.put(MediaStore.Audio.Playlists.NAME, playlist.getName());
            resolver().insert(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, values);
            reloadPlaylists();
            for (PlaylistItemListener listener : new ArrayList<>(playlistListeners)) {
                listener.onPlaylistAdded(playlist, playlists.indexOf(playlist));
            }
        }
        // Deleting every member first makes base zero in addSongsToPlaylist, so the new order
        // starts at 1.
        resolver().delete(MediaStore.Audio.Playlists.Members.getContentUri("external", playlist.getId()), null, null);
        addSongsToPlaylist(context, playlist, playlistSongs);
    }

    public static void removeSongFromPlaylist(Context context, Playlist playlist, Song song) {
        // Removes every entry of this song in the playlist, repeats included.
        resolver().delete(MediaStore.Audio.Playlists.Members.getContentUri("external", playlist.getId()),
                MediaStore.Audio.Playlists.Members.AUDIO_ID + "=?", new String[]{String.valueOf(song.getId())});
        notifyPlaylistsChanged();
    }

    /**
     * Deletes the playlist; the snackbar's undo writes it back with its songs.
     */
    public static void deletePlaylist(View view, Playlist playlist) {
        Context context = view.getContext();
        List<Song> playlistSongs = getPlaylistSongs(context, playlist);
        // Position is taken before the delete, so listeners get the index the playlist had.
        int position = getPlaylists().indexOf(playlist);
        resolver().delete(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI,
                MediaStore.Audio.Playlists._ID + "=?", new String[]{String.valueOf(playlist.getId())});
        reloadPlaylists();
        for (PlaylistItemListener listener : new ArrayList<>(playlistListeners)) {
            listener.onPlaylistRemoved(playlist, position);
        }
        // The undo action gets the songs read before the delete, through
        // PlaylistSongsClickListener.
        Snackbar.make(view, context.getString(R.string.message_playlist_deleted, playlist.getName()), Snackbar.LENGTH_LONG)
                .setAction(R.string.action_undo, new PlaylistSongsClickListener(context, playlist, playlistSongs))
                .show();
    }
}
