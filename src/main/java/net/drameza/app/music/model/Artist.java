/*
 * Holds one artist as an int id and a display name, created either from each row of a Cursor by
 * fromCursor or from a Parcel written by writeToParcel. equals and hashCode use only id, and
 * hashCode returns it unchanged, while compareTo orders by name through compareName.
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

import unnamed.ArtistCreator;
import unnamed.AppUtils;

public final class Artist implements Parcelable, Comparable {
    public static final Creator<Artist> CREATOR = new ArtistCreator();
    protected int id;
    protected String name;

    private Artist() {
    }

    /**
     * Reads in the same order writeToParcel writes: the int id first, then the name.
     */
    public Artist(Parcel parcel) {
        this.id = parcel.readInt();
        this.name = parcel.readString();
    }

    public static List<Artist> fromCursor(Cursor cursor, Resources resources) {
        // The list is sized to the row count up front. Rows are read by absolute position, and the
        // cursor is left open, positioned on its last row if it has any, for the caller to close.
        List<Artist> artists = new ArrayList<>(cursor.getCount());
        int idColumn = cursor.getColumnIndex("_id");
        int artistColumn = cursor.getColumnIndex("artist");
        String unknownArtist = resources.getString(R.string.unknown_artist);

        for (int position = 0; position < cursor.getCount(); ++position) {
            cursor.moveToPosition(position);
            Artist artist = new Artist();
            artist.id = cursor.getInt(idColumn);
            artist.name = AppUtils.valueOrDefault(cursor.getString(artistColumn), unknownArtist);
            artists.add(artist);
        }

        return artists;
    }

    public int getId() {
        return this.id;
    }

    // Compares names case-insensitively, ignoring a leading "the " or "a ".
    public int compareName(@NonNull Artist other) {
        String left;
        // A null name becomes an empty string, so it sorts first. For example, null against "The
        // Band" compares "" with "band" and returns a negative number.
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

        // Strips at most one article per side, and "a " is only tried when "the " did not match.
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

    public String getName() {
        return this.name;
    }

    /**
     * The argument is cast to Artist, so any other type throws ClassCastException.
     */
    public int compareTo(@NonNull Object other) {
        return this.compareName((Artist) other);
    }

    public int describeContents() {
        return 0;
    }

    public boolean equals(Object other) {
        return this == other
                || other != null
                && other instanceof Artist
                && this.id == ((Artist) other).id;
    }

    public int hashCode() {
        return this.id;
    }

    public String toString() {
        return this.name;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.id);
        parcel.writeString(this.name);
    }
}
