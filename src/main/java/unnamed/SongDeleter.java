/*
 * Deletes songs from the device: for each one it removes the MediaStore audio row by id, the file
 * at the song's path, and a file named by the song id inside the app's music directory. It then
 * updates MusicController and asks the library to refresh. Both methods return true whenever no
 * exception is thrown, since the return values of the individual deletes are not checked.
 */
package unnamed;

import android.content.ContentUris;
import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.util.List;

import net.drameza.app.music.MainApplication;
import net.drameza.app.music.model.Song;

public class SongDeleter
{

    public static boolean deleteSongs(Context context, List<Song> songs)
    {
        boolean result = false;
        try
        {
            // An exception partway stops the loop: songs already handled stay deleted,
            // MusicController is not updated, and false is returned.
            for (Song song : songs)
            {
                Uri trackUri = ContentUris.withAppendedId(
                        MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                        song.getId());

                context.getContentResolver().delete(trackUri, null, null);

                File file = new File(song.getPath());
                // The mirror file is only looked for when the song's own file still existed.
                if (file.exists())
                {
                    file.delete();
                    File mirror = new File(MainApplication.getInstance().getMusicDirectory().getPath() + File.separator + song.getId());
                    if (mirror.exists())
                    {
                        mirror.delete();
                    }
                }
            }
            MusicController.removeSongs(songs);
            context.getContentResolver().notifyChange(Uri.parse("content://media"), null);
            AppUtils.refreshLibrary(context);
            result = true;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return result;
    }

    public static boolean deleteSong(Context context, Song song)
    {
        boolean result = false;
        try
        {
            Uri trackUri = ContentUris.withAppendedId(
                    MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    song.getId());

            context.getContentResolver().delete(trackUri, null, null);

            File f = new File(song.getPath());
            // Unlike deleteSongs, here the song leaves MusicController and observers are notified
            // only when its file existed.
            if (f.exists())
            {
                f.delete();
                MusicController.removeSong(song);
                context.getContentResolver().notifyChange(Uri.parse("content://media"), null);
                File mirror = new File(MainApplication.getInstance().getMusicDirectory().getPath() + File.separator + song.getId());
                if (mirror.exists())
                {
                    mirror.delete();
                }
            }
            AppUtils.refreshLibrary(context);
            result = true;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return result;
    }
}
