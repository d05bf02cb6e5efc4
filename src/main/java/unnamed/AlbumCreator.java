/*
 * Rebuilds Album objects from a Parcel for Android's Parcelable machinery, using Album's own
 * Parcel constructor.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import net.drameza.app.music.model.Album;

public final class AlbumCreator
  implements Parcelable.Creator
{
  public Album createAlbum(Parcel parcel)
  {
    return new Album(parcel);
  }

  public Album[] newAlbumArray(int size)
  {
    return new Album[size];
  }

  /**
   * The framework calls this untyped override, which forwards to createAlbum, so the result is
   * always an Album.
   */
  @Override
  public Object createFromParcel(Parcel parcel)
  {
    return createAlbum(parcel);
  }

  @Override
  public Object[] newArray(int size)
  {
    return newAlbumArray(size);
  }
}
