/*
 * Describes a directory by path, name and parent name, filled through chained setters that each
 * return this, and carried between components as a Parcelable. It defines no equals or hashCode,
 * so two Folder objects are equal only when they are the same instance. measureSizeMb is a
 * standalone recursive walk over the file system and uses no Folder state.
 */
package net.drameza.app.music.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import java.io.File;
import java.util.Locale;

import unnamed.FolderCreator;

public class Folder implements Parcelable, Comparable {
    public static final Creator<Folder> CREATOR = new FolderCreator();
    private String path;
    private String name;
    private String parentName;

    public Folder() {
    }

    public Folder(Parcel parcel) {
        this.path = parcel.readString();
        this.name = parcel.readString();
        this.parentName = parcel.readString();
    }

    // Total size of all files below the directory, in megabytes.
    public static float measureSizeMb(File directory) {
        float bytes = 0.0F;
        // listFiles returns null when the path is not a readable directory, and that case counts
        // as 0 MB, as does an empty directory.
        File[] files = directory.listFiles();
        if (files == null) {
            return 0.0F;
        }

        for (File file : files) {
            if (file.isFile()) {
                bytes += (float) file.length();
            } else {
                // The recursive call returns megabytes, so it is scaled back to bytes before
                // adding. For example, files of 1048576 and 524288 bytes give 1572864 / 1048576 =
                // 1.5 MB.
                bytes += measureSizeMb(file) * 1048576.0F;
            }
        }

        return bytes / 1048576.0F;
    }

    // Compares names case-insensitively, ignoring a leading "the " or "a ".
    public int compareName(@NonNull Folder other) {
        String left = this.name.toLowerCase(Locale.ENGLISH);
        String right = other.name.toLowerCase(Locale.ENGLISH);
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

    public String getPath() {
        return this.path;
    }

    /**
     * Each setter returns this so a Folder can be built in one chain, for example new
     * Folder().setPath(p).setName(n).setParentName(q).
     */
    public Folder setParentName(String parentName) {
        this.parentName = parentName;
        return this;
    }

    public String getParentName() {
        return this.parentName;
    }

    public Folder setPath(String path) {
        this.path = path;
        return this;
    }

    public String getName() {
        return this.name;
    }

    public Folder setName(String name) {
        this.name = name;
        return this;
    }

    public int compareTo(@NonNull Object other) {
        return this.compareName((Folder) other);
    }

    public int describeContents() {
        return 0;
    }

    /**
     * The order must match the Parcel constructor: path, name, parentName.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.path);
        parcel.writeString(this.name);
        parcel.writeString(this.parentName);
    }
}
