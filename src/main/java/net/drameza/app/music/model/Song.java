/*
 * Models one audio track, filled from Cursor rows with media-store column names such as _data and
 * date_added by fromCursor or fromAudioCursor, or restored from a Parcel. compareTo orders songs
 * by title, and three shared Comparator instances give other orderings. The two cursor factories
 * run the same per-row loop and differ only in their id-column lookup. writeToParcel and the
 * Parcel constructor must list fields in the same order, and equals and hashCode depend only on
 * id.
 */
package net.drameza.app.music.model;

import android.content.res.Resources;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import net.drameza.app.music.R;

import unnamed.AppUtils;
import unnamed.ArtworkLoader;
import unnamed.SongAlbumComparator;
import unnamed.SongArtistComparator;
import unnamed.SongCreator;
import unnamed.SongDateAddedComparator;

public class Song implements Parcelable, Comparable {
    public static final Creator<Song> CREATOR = new SongCreator();
    /**
     * Alternative orderings held as single shared instances, so callers can pass them to a sort
     * without allocating; the natural ordering is by title through compareTo.
     */
    public static final Comparator<Song> albumComparator = new SongAlbumComparator();
    public static final Comparator<Song> artistComparator = new SongArtistComparator();
    public static final Comparator<Song> dateAddedComparator = new SongDateAddedComparator();
    protected int track;
    protected String title;
    protected long id;
    /**
     * album, artist and dateAdded are public and can be read or reassigned directly; dateAdded has
     * no getter in this class.
     */
    public String album;
    public String artist;
    protected long duration;
    protected String path;
    protected int year;
    public long dateAdded;
    protected long albumId;
    protected long artistId;
    protected long dateModified;

    private Song() {
    }

    /**
     * Reads title first and track last, matching writeToParcel rather than the field declaration
     * order. Changing the order on only one side would assign every later value to the wrong
     * field.
     */
    public Song(Parcel parcel) {
        this.title = parcel.readString();
        this.id = parcel.readLong();
        this.album = parcel.readString();
        this.artist = parcel.readString();
        this.duration = parcel.readLong();
        this.path = parcel.readString();
        this.year = parcel.readInt();
        this.dateAdded = parcel.readLong();
        this.albumId = parcel.readLong();
        this.artistId = parcel.readLong();
        this.dateModified = parcel.readLong();
        this.track = parcel.readInt();
    }

    public static List<Song> fromCursor(Cursor cursor, Resources resources) {
        List<Song> songs = new ArrayList<>(cursor.getCount());
        int titleColumn = cursor.getColumnIndex("title");
        int idColumn = cursor.getColumnIndex("_id");
        int artistColumn = cursor.getColumnIndex("artist");
        int albumColumn = cursor.getColumnIndex("album");
        int durationColumn = cursor.getColumnIndex("duration");
        int dataColumn = cursor.getColumnIndex("_data");
        int yearColumn = cursor.getColumnIndex("year");
        int dateAddedColumn = cursor.getColumnIndex("date_added");
        int albumIdColumn = cursor.getColumnIndex("album_id");
        int artistIdColumn = cursor.getColumnIndex("artist_id");
        int trackColumn = cursor.getColumnIndex("track");
        // When the cursor has no "_id" column, getColumnIndex returns -1 and the id is read from
        // "audio_id" instead. For example, a cursor whose columns include audio_id but not _id
        // still yields song ids.
        if (idColumn == -1) {
            idColumn = cursor.getColumnIndex("audio_id");
        }

        // Three different fallback labels are fetched once: a generic one for the title and
        // specific ones for artist and album.
        String unknown = resources.getString(R.string.unknown);
        String unknownArtist = resources.getString(R.string.unknown_artist);
        String unknownAlbum = resources.getString(R.string.unknown_album);

        // Every row is visited by absolute position. An empty cursor yields an empty list, and the
        // cursor stays open on its last row for the caller.
        for (int position = 0; position < cursor.getCount(); ++position) {
            cursor.moveToPosition(position);
            Song song = new Song();
            song.title = AppUtils.valueOrDefault(cursor.getString(titleColumn), unknown);
            song.id = cursor.getLong(idColumn);
            song.artist = AppUtils.valueOrDefault(cursor.getString(artistColumn), unknownArtist);
            song.album = AppUtils.valueOrDefault(cursor.getString(albumColumn), unknownAlbum);
            song.duration = cursor.getLong(durationColumn);
            // Unlike the text fields, the path is given an empty string as its fallback, not a
            // localized label.
            song.path = AppUtils.valueOrDefault(cursor.getString(dataColumn), "");
            song.year = cursor.getInt(yearColumn);
            song.dateAdded = cursor.getLong(dateAddedColumn);
            song.albumId = cursor.getLong(albumIdColumn);
            song.artistId = cursor.getLong(artistIdColumn);
            song.track = cursor.getInt(trackColumn);
            songs.add(song);
        }

        return songs;
    }

    public static List<Song> fromAudioCursor(Cursor cursor, Resources resources) {
        List<Song> songs = new ArrayList<>(cursor.getCount());
        int titleColumn = cursor.getColumnIndex("title");
        // Looks up "audio_id" first rather than "_id"; the loop below is otherwise the same as in
        // fromCursor.
        int idColumn = cursor.getColumnIndex("audio_id");
        int artistColumn = cursor.getColumnIndex("artist");
        int albumColumn = cursor.getColumnIndex("album");
        int durationColumn = cursor.getColumnIndex("duration");
        int dataColumn = cursor.getColumnIndex("_data");
        int yearColumn = cursor.getColumnIndex("year");
        int dateAddedColumn = cursor.getColumnIndex("date_added");
        int albumIdColumn = cursor.getColumnIndex("album_id");
        int artistIdColumn = cursor.getColumnIndex("artist_id");
        int trackColumn = cursor.getColumnIndex("track");
        if (idColumn == -1) {
            idColumn = cursor.getColumnIndex("audio_id");
        }

        String unknown = resources.getString(R.string.unknown);
        String unknownArtist = resources.getString(R.string.unknown_artist);
        String unknownAlbum = resources.getString(R.string.unknown_album);

        for (int position = 0; position < cursor.getCount(); ++position) {
            cursor.moveToPosition(position);
            Song song = new Song();
            song.title = AppUtils.valueOrDefault(cursor.getString(titleColumn), unknown);
            song.id = cursor.getLong(idColumn);
            song.artist = AppUtils.valueOrDefault(cursor.getString(artistColumn), unknownArtist);
            song.album = AppUtils.valueOrDefault(cursor.getString(albumColumn), unknownAlbum);
            song.duration = cursor.getLong(durationColumn);
            song.path = AppUtils.valueOrDefault(cursor.getString(dataColumn), "");
            song.year = cursor.getInt(yearColumn);
            song.dateAdded = cursor.getLong(dateAddedColumn);
            song.albumId = cursor.getLong(albumIdColumn);
            song.artistId = cursor.getLong(artistIdColumn);
            song.track = cursor.getInt(trackColumn);
            songs.add(song);
        }

        return songs;
    }

    // Compares titles case-insensitively, ignoring a leading "the " or "a ".
    public int compareTitle(@NonNull Song other) {
        // Example: "The End" against "A Day" compares "end" with "day" and returns a positive
        // number, so "A Day" sorts first.
        String left = this.title.toLowerCase(Locale.ENGLISH);
        String right = other.title.toLowerCase(Locale.ENGLISH);
        if (left.startsWith("the ")) {
            left = left.substring(4);
        } else if (left.startsWith("a ")) {
            left = left.substring(2);
        }

        if (right.startsWith("the ")) {
            right = right.substring(4);
        } else if (right.startsWith("a ")) {
            right = right.substring(2);
        }

        return left.compareTo(right);
    }

    public String getTitle() {
        return this.title;
    }

    public long getId() {
        return this.id;
    }

    public String getArtist() {
        return this.artist;
    }

    /**
     * The argument is cast to Song, so any other type throws ClassCastException.
     */
    public int compareTo(@NonNull Object other) {
        return this.compareTitle((Song) other);
    }

    public String getAlbum() {
        return this.album;
    }

    public int describeContents() {
        return 0;
    }

    public String getPath() {
        return this.path;
    }

    /**
     * Songs with the same id are equal even if title, path or any other field differs, and
     * hashCode likewise uses only id.
     */
    public boolean equals(Object other) {
        return this == other
                || other != null
                && other instanceof Song
                && this.id == ((Song) other).id;
    }

    public long getAlbumId() {
        return this.albumId;
    }

    public long getArtistId() {
        return this.artistId;
    }

    public int getTrack() {
        return this.track;
    }

    public int hashCode() {
        return ArtworkLoader.hash(this.id);
    }

    public String toString() {
        return this.title;
    }

    /**
     * The order must match the Parcel constructor exactly: title, id, album, artist, duration,
     * path, year, dateAdded, albumId, artistId, dateModified, track.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.title);
        parcel.writeLong(this.id);
        parcel.writeString(this.album);
        parcel.writeString(this.artist);
        parcel.writeLong(this.duration);
        parcel.writeString(this.path);
        parcel.writeInt(this.year);
        parcel.writeLong(this.dateAdded);
        parcel.writeLong(this.albumId);
        parcel.writeLong(this.artistId);
        parcel.writeLong(this.dateModified);
        parcel.writeInt(this.track);
    }
}
