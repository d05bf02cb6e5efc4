/*
 * Parcelable creator for Song: createFromParcel rebuilds one through the Song(Parcel) constructor.
 * newArray makes a real Song[] for typed arrays. The raw interface methods forward to the typed
 * ones.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import net.drameza.app.music.model.Song;

public final class SongCreator
    implements Parcelable.Creator {
    public Song fromParcel(Parcel parcel) {
        return new Song(parcel);
    }

    public Song[] newTypedArray(int size) {
        return new Song[size];
    }

    public Object createFromParcel(Parcel parcel) {
        return this.fromParcel(parcel);
    }

    public Object[] newArray(int size) {
        return this.newTypedArray(size);
    }
}
