package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.mpatric.mp3agic.ID3v2;
import com.mpatric.mp3agic.Mp3File;

import net.drameza.app.music.model.Song;

/**
 * Static helpers: a song's embedded cover, hash codes, the app's version and store or browser
 * intents.
 */
public final class ArtworkLoader {

    private ArtworkLoader() {
    }

    public static int hash(long value) {
        return (int) (value ^ (value >>> 32));
    }

    /**
     * The cover embedded in the song's file, or null when it has none or can't be read.
     */
    public static Bitmap loadArtwork(Song song) {
        try {
            ID3v2 tag = new Mp3File(song.getPath()).getId3v2Tag();
            byte[] image = tag == null ? null : tag.getAlbumImage();
            return image == null ? null : BitmapFactory.decodeByteArray(image, 0, image.length);
        } catch (Exception e) {
            return null;
        }
    }

    public static String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static Intent createBrowserIntent(Context context, String url) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    }

    /**
     * Opens the store page of the package, in the store app if there is one, else in the browser.
     */
    public static void openAppPage(Context context, String packageName) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            context.startActivity(createBrowserIntent(context, "https://play.google.com/store/apps/details?id=" + packageName)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
