/*
 * Rebuilds Artist objects from a Parcel for Android's Parcelable machinery, using Artist's own
 * Parcel constructor.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import net.drameza.app.music.model.Artist;

public final class ArtistCreator
  implements Parcelable.Creator
{
  public Artist createArtist(Parcel parcel)
  {
    return new Artist(parcel);
  }

  public Artist[] newArtistArray(int size)
  {
    return new Artist[size];
  }

  /**
   * The framework calls this untyped override, which forwards to createArtist, so the result is
   * always an Artist.
   */
  @Override
  public Object createFromParcel(Parcel parcel)
  {
    return createArtist(parcel);
  }

  @Override
  public Object[] newArray(int size)
  {
    return newArtistArray(size);
  }
}
