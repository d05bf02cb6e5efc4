/*
 * Stand-in for the system's media store (the "media" content provider and its scanner), which the
 * Robolectric host doesn't have. It keeps audio rows, albums, artists, playlists and playlist
 * members in SQLite and answers the MediaStore URIs and columns the app uses, MediaStore.Files
 * included. As the scanner would, a MEDIA_SCANNER_SCAN_FILE broadcast for a file adds or updates
 * its row from the file's own tags (read with mp3agic), or drops the row of a file that is gone;
 * an embedded cover becomes its album's album_art file. Like the system's, it refuses a query
 * without READ_EXTERNAL_STORAGE.
 * The start and the tests register it with Robolectric.setupContentProvider(MediaStoreProvider.class,
 * "media") and hand it the paths that MediaScannerConnection.scanFile recorded, as broadcasts.
 */
package com.android.providers.media;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.UriMatcher;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import com.mpatric.mp3agic.ID3v1;
import com.mpatric.mp3agic.Mp3File;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class MediaStoreProvider extends ContentProvider {
    private static final String AUDIO_COLUMNS = "title, artist, album, track, duration, year, date_added,"
            + " date_modified, album_id, artist_id, is_music, mime_type, _data";
    /**
     * The file URIs (codes 8 and 9) read and write the audio table, so MediaStore.Files here has
     * only scanned MP3 rows. The system's store keeps a row for every indexed file.
     */
    private static final String[] TABLES = {"audio", "audio", "albums", "albums", "artists", "artists",
            "playlists", "playlists", "audio", "audio", "playlist_members"};
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        String[] paths = {"*/audio/media", "*/audio/media/#", "*/audio/albums", "*/audio/albums/#",
                "*/audio/artists", "*/audio/artists/#", "*/audio/playlists", "*/audio/playlists/#",
                "*/file", "*/file/#", "*/audio/playlists/#/members"};
        for (int i = 0; i < paths.length; i++) {
            MATCHER.addURI("media", paths[i], i);
        }
    }

    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = new SQLiteOpenHelper(getContext(), null, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE audio (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT UNIQUE, title TEXT,"
                        + " artist TEXT, album TEXT, track INTEGER, duration INTEGER, year INTEGER, date_added INTEGER,"
                        + " date_modified INTEGER, album_id INTEGER, artist_id INTEGER, is_music INTEGER, mime_type TEXT, album_art TEXT)");
                db.execSQL("CREATE TABLE album_keys (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT UNIQUE)");
                db.execSQL("CREATE TABLE artist_keys (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT UNIQUE)");
                db.execSQL("CREATE VIEW albums AS SELECT album_id AS _id, album, artist, artist_id, MAX(year) AS maxyear,"
                        + " MAX(album_art) AS album_art, COUNT(*) AS numsongs FROM audio GROUP BY album_id");
                db.execSQL("CREATE VIEW artists AS SELECT artist_id AS _id, artist, COUNT(DISTINCT album_id)"
                        + " AS number_of_albums, COUNT(*) AS number_of_tracks FROM audio GROUP BY artist_id");
                db.execSQL("CREATE TABLE playlists (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, _data TEXT,"
                        + " date_added INTEGER, date_modified INTEGER)");
                db.execSQL("CREATE TABLE playlist_members (_id INTEGER PRIMARY KEY AUTOINCREMENT, playlist_id INTEGER,"
                        + " audio_id INTEGER, play_order INTEGER)");
                db.execSQL("CREATE VIEW members AS SELECT m._id, m.playlist_id, m.audio_id, m.play_order, "
                        + AUDIO_COLUMNS + " FROM playlist_members m JOIN audio a ON a._id = m.audio_id");
                db.execSQL("CREATE TRIGGER audio_gone AFTER DELETE ON audio BEGIN"
                        + " DELETE FROM playlist_members WHERE audio_id = old._id; END");
                db.execSQL("CREATE TRIGGER playlist_gone AFTER DELETE ON playlists BEGIN"
                        + " DELETE FROM playlist_members WHERE playlist_id = old._id; END");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        }.getWritableDatabase();
        IntentFilter filter = new IntentFilter(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        filter.addDataScheme("file");
        getContext().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                scan(new File(intent.getData().getPath()));
            }
        }, filter, Context.RECEIVER_EXPORTED);
        return true;
    }

    /**
     * Adds or updates the row of an MP3 file from its tags, or drops the row of a file that is gone.
     */
    public void scan(File file) {
        String path = file.getAbsolutePath();
        if (!file.exists()) {
            db.delete("audio", "_data=?", new String[]{path});
            return;
        }
        Mp3File mp3;
        // Only files mp3agic can parse get a row in this stub; the system's scanner also indexes
        // other audio formats.
        try {
            mp3 = new Mp3File(path);
        } catch (Exception e) {
            return; // not audio
        }
        ID3v1 tag = mp3.hasId3v2Tag() ? mp3.getId3v2Tag() : mp3.getId3v1Tag();
        String name = file.getName().replaceFirst("\\.[^.]*$", "");
        ContentValues values = new ContentValues();
        values.put("_data", path);
        values.put("title", tag == null || tag.getTitle() == null ? name : tag.getTitle());
        values.put("artist", tag == null ? null : tag.getArtist());
        values.put("album", tag == null ? null : tag.getAlbum());
        values.put("track", tag == null ? 0 : leadingNumber(tag.getTrack()));
        values.put("year", tag == null ? 0 : leadingNumber(tag.getYear()));
        values.put("duration", mp3.getLengthInMilliseconds());
        values.put("date_modified", file.lastModified() / 1000);
        values.put("album_id", key("album_keys", values.getAsString("album")));
        values.put("artist_id", key("artist_keys", values.getAsString("artist")));
        // Every scanned row is marked as music with mime_type audio/mpeg. The system's scanner
        // sets both from each file.
        values.put("is_music", 1);
        values.put("album_art", cover(mp3, values.getAsLong("album_id")));
        values.put("mime_type", "audio/mpeg");
        if (db.update("audio", values, "_data=?", new String[]{path}) == 0) {
            values.put("date_added", System.currentTimeMillis() / 1000);
            db.insert("audio", null, values);
        }
    }

    /**
     * Writes the file's embedded cover to albumthumbs/ALBUM_ID in the files folder, as the system's
     * store keeps each album's cover as an image file, and gives its path; null with no cover.
     */
    private String cover(Mp3File mp3, long albumId) {
        byte[] image = mp3.hasId3v2Tag() ? mp3.getId3v2Tag().getAlbumImage() : null;
        if (image == null) {
            return null;
        }
        File art = new File(getContext().getFilesDir(), "albumthumbs/" + albumId);
        art.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(art)) {
            out.write(image);
        } catch (IOException e) {
            return null;
        }
        return art.getPath();
    }

    private static int leadingNumber(String value) {
        String digits = value == null ? "" : value.trim().replaceFirst("^(\\d*).*$", "$1");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    private long key(String table, String name) {
        String[] args = {name == null ? "" : name};
        long id = DatabaseUtils.longForQuery(db, "SELECT IFNULL(MAX(_id), 0) FROM " + table + " WHERE name=?", args);
        if (id == 0) {
            ContentValues values = new ContentValues();
            values.put("name", args[0]);
            id = db.insert(table, null, values);
        }
        return id;
    }

    private static int match(Uri uri) {
        int code = MATCHER.match(uri);
        if (code < 0) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return code;
    }

    /**
     * Narrows the selection to the row (odd codes) or playlist (code 10) that the URI names.
     */
    private static String where(Uri uri, String selection) {
        int code = match(uri);
        return code % 2 == 0 && code != 10 ? selection
                : DatabaseUtils.concatenateWhere(selection, code == 10 ? "playlist_id=?" : "_id=?");
    }

    private static String[] args(Uri uri, String[] args) {
        int code = match(uri);
        return code % 2 == 0 && code != 10 ? args
                : DatabaseUtils.appendSelectionArgs(args, new String[]{uri.getPathSegments().get(code == 9 ? 2 : 3)});
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        int code = match(uri);
        if (getContext().checkCallingOrSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            throw new SecurityException("Permission Denial: reading " + uri + " requires READ_EXTERNAL_STORAGE");
        }
        return db.query(code == 10 ? "members" : TABLES[code], projection, where(uri, selection),
                args(uri, selectionArgs), null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        int code = match(uri);
        values = new ContentValues(values);
        if (code == 10) {
            values.put("playlist_id", Long.parseLong(uri.getPathSegments().get(3)));
        } else {
            values.put("date_added", System.currentTimeMillis() / 1000);
        }
        long id = db.insert(TABLES[code], null, values);
        return id < 0 ? null : ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return db.update(TABLES[match(uri)], values, where(uri, selection), args(uri, selectionArgs));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return db.delete(TABLES[match(uri)], where(uri, selection), args(uri, selectionArgs));
    }

    @Override
    public String getType(Uri uri) {
        // Gives null for every URI, unlike the system's media provider, which returns a directory
        // or item MIME type for each table.
        return null;
    }
}
