/*
 * Represents one playlist as an id and a name. It can be built row by row from a Cursor, through
 * the public constructor, from a Parcel, or by Gson from JSON. equals and hashCode depend only on
 * id, while compareTo sorts by name with a leading "the " or "a " ignored.
 */
package net.drameza.app.music.model;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.ArtworkLoader;
import unnamed.PlaylistCreator;

public class Playlist implements Parcelable, Comparable {
    public static final Creator<Playlist> CREATOR = new PlaylistCreator();
    /**
     * Gson reads and writes these fields under the JSON keys playlistId and playlistName instead
     * of the field names.
     */
    @SerializedName("playlistId")
    protected long id;
    @SerializedName("playlistName")
    protected String name;

    public Playlist(long id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * Reads id then name, the same order in which writeToParcel writes them.
     */
    public Playlist(Parcel parcel) {
        this.id = parcel.readLong();
        this.name = parcel.readString();
    }

    /**
     * Unlike the other model factories, this one takes no Resources: the name is stored as the
     * cursor returns it, with no fallback label. Rows are read by absolute position, and the
     * cursor is left open.
     */
    public static List<Playlist> fromCursor(Cursor cursor) {
        List<Playlist> playlists = new ArrayList<>(cursor.getCount());
        int idColumn = cursor.getColumnIndex("_id");
        int nameColumn = cursor.getColumnIndex("name");

        for (int position = 0; position < cursor.getCount(); ++position) {
            cursor.moveToPosition(position);
            playlists.add(new Playlist(cursor.getLong(idColumn), cursor.getString(nameColumn)));
        }

        return playlists;
    }

    // Compares names case-insensitively, ignoring a leading "the " or "a ".
    public int compareName(@NonNull Playlist other) {
        String left = this.name.toLowerCase(Locale.ENGLISH);
        String right = other.name.toLowerCase(Locale.ENGLISH);
        // Example: "A Mix" and "The Mix" both reduce to "mix" and compare as 0, even though their
        // ids, and therefore equals, may differ.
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

    public int compareTo(@NonNull Object other) {
        return this.compareName((Playlist) other);
    }

    public int describeContents() {
        return 0;
    }

    public boolean equals(Object other) {
        return this == other
                || other != null
                && other instanceof Playlist
                && this.id == ((Playlist) other).id;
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
    }
}
