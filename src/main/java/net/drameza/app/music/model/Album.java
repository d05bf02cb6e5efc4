/*
 * Holds one album and is built either from each row of a Cursor by fromCursor or from a Parcel.
 * fromCursor fills the protected fields directly through the private no-argument constructor.
 * writeToParcel and the Parcel constructor must agree on field order. equals and hashCode depend
 * on id alone, while compareTo orders by display name, so two distinct albums with the same name
 * compare as 0 without being equal.
 */
package net.drameza.app.music.model;

import android.content.res.Resources;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.drameza.app.music.R;

import unnamed.AlbumCreator;
import unnamed.AppUtils;
import unnamed.ArtworkLoader;

public final class Album implements Parcelable, Comparable {
    /**
     * Parcelable needs a public static field named CREATOR, which Android looks up when it
     * rebuilds Album values from a Parcel.
     */
    public static final Creator<Album> CREATOR = new AlbumCreator();
    protected long id;
    protected String name;
    protected long artistId;
    protected String artist;
    protected int maxYear;
    /**
     * Stored exactly as the cursor returns it, with no fallback label, so it may be null.
     */
    protected String albumArt;

    private Album() {
    }

    /**
     * Reads the six fields in the order writeToParcel writes them: id, name, artistId, artist,
     * maxYear, albumArt.
     */
    public Album(Parcel parcel) {
        this.id = parcel.readLong();
        this.name = parcel.readString();
        this.artistId = parcel.readLong();
        this.artist = parcel.readString();
        this.maxYear = parcel.readInt();
        this.albumArt = parcel.readString();
    }

    public static List<Album> fromCursor(Cursor cursor, Resources resources) {
        List<Album> albums = new ArrayList<>(cursor.getCount());
        // Column indices are resolved once, before the loop; a missing column yields -1.
        int idColumn = cursor.getColumnIndex("_id");
        int albumColumn = cursor.getColumnIndex("album");
        int artistColumn = cursor.getColumnIndex("artist");
        int artistIdColumn = cursor.getColumnIndex("artist_id");
        int maxYearColumn = cursor.getColumnIndex("maxyear");
        int albumArtColumn = cursor.getColumnIndex("album_art");
        // Fallback labels are fetched from resources once, not once per row.
        String unknownAlbum = resources.getString(R.string.unknown_album);
        String unknownArtist = resources.getString(R.string.unknown_artist);

        // Walks the rows by absolute position, and an empty cursor gives an empty list. The cursor
        // is neither closed nor reset, so the caller still owns it and it is left on its last row.
        for (int position = 0; position < cursor.getCount(); ++position) {
            cursor.moveToPosition(position);
            Album album = new Album();
            album.id = cursor.getLong(idColumn);
            album.name = AppUtils.valueOrDefault(cursor.getString(albumColumn), unknownAlbum);
            album.artist = AppUtils.valueOrDefault(cursor.getString(artistColumn), unknownArtist);
            album.artistId = cursor.getLong(artistIdColumn);
            album.maxYear = cursor.getInt(maxYearColumn);
            album.albumArt = cursor.getString(albumArtColumn);
            albums.add(album);
        }

        return albums;
    }

    // Compares names case-insensitively, ignoring a leading "the " or "a ".
    public int compareName(@NonNull Album other) {
        String left;
        // A null name counts as an empty string, so it sorts before any non-empty name.
        if (this.name == null) {
            left = "";
        } else {
            left = this.name.toLowerCase(Locale.ENGLISH);
        }

        String right;
        if (other.name == null) {
            right = "";
        } else {
            right = other.name.toLowerCase(Locale.ENGLISH);
        }

        // At most one article is stripped, and the trailing space is part of the match: "The Wall"
        // becomes "wall", but "Theory" stays "theory".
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

    public long getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }

    public long getArtistId() {
        return this.artistId;
    }

    /**
     * This is a raw Comparable, so the argument is cast to Album and any other type throws
     * ClassCastException.
     */
    public int compareTo(@NonNull Object other) {
        return this.compareName((Album) other);
    }

    public String getArtist() {
        return this.artist;
    }

    public int describeContents() {
        return 0;
    }

    public int getMaxYear() {
        return this.maxYear;
    }

    public boolean equals(Object other) {
        return this == other
                || other != null
                && other instanceof Album
                && this.id == ((Album) other).id;
    }

    public String getAlbumArt() {
        return this.albumArt;
    }

    public int hashCode() {
        return ArtworkLoader.hash(this.id);
    }

    public String toString() {
        return this.name;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeLong(this.id);
        parcel.writeString(this.name);
        parcel.writeLong(this.artistId);
        parcel.writeString(this.artist);
        parcel.writeInt(this.maxYear);
        parcel.writeString(this.albumArt);
    }
}
