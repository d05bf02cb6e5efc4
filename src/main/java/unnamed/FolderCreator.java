/*
 * Rebuilds Folder objects from a Parcel for Android's Parcelable machinery, using Folder's own
 * Parcel constructor.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import net.drameza.app.music.model.Folder;

public final class FolderCreator
  implements Parcelable.Creator
{
  public Folder createFolder(Parcel parcel)
  {
    return new Folder(parcel);
  }

  public Folder[] newFolderArray(int size)
  {
    return new Folder[size];
  }

  /**
   * The framework calls this untyped override, which forwards to createFolder, so the result is
   * always a Folder.
   */
  @Override
  public Object createFromParcel(Parcel parcel)
  {
    return createFolder(parcel);
  }

  @Override
  public Object[] newArray(int size)
  {
    return newFolderArray(size);
  }
}
