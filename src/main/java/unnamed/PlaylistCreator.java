/*
 * Parcelable creator for Playlist: createFromParcel rebuilds one through the Playlist(Parcel)
 * constructor, which must read the parcel in the order it was written. newArray makes a real
 * Playlist[], so typed arrays can be restored. The raw interface methods forward to the typed
 * ones.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import net.drameza.app.music.model.Playlist;

public final class PlaylistCreator
implements Parcelable.Creator {
    public Playlist fromParcel(Parcel parcel) {
        return new Playlist(parcel);
    }

    public Playlist[] newTypedArray(int size) {
        return new Playlist[size];
    }

    public Object createFromParcel(Parcel parcel) {
        return this.fromParcel(parcel);
    }

    public Object[] newArray(int size) {
        return this.newTypedArray(size);
    }
}
