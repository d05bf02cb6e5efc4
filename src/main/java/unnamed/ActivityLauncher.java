package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import net.drameza.app.music.activity.MainActivity;
import net.drameza.app.music.model.Song;

/**
 * Starts the app's screens, with an optional Parcelable extra, and shows a song's details.
 */
public final class ActivityLauncher {

    private ActivityLauncher() {
    }

    public static void launch(Context context, Class<?> activity) {
        context.startActivity(new Intent(context, activity));
    }

    public static void launch(Context context, Class<?> activity, String key, Parcelable value) {
        context.startActivity(new Intent(context, activity).putExtra(key, value));
    }

    /**
     * Shows the song's title, artist, album and file in a dialog.
     */
    public static void launch(Context context, Song song) {
        new AlertDialog.Builder(context).setTitle(song.getTitle())
                .setMessage(song.getArtist() + "\n" + song.getAlbum() + "\n" + song.getPath())
                .setPositiveButton(android.R.string.ok, null).show();
    }

    /**
     * Opens the help page in the browser.
     */
    public static void launchHelp(Activity activity) {
        activity.startActivity(ArtworkLoader.createBrowserIntent(activity, "https://help.example/music"));
    }

    /**
     * Goes back to the home screen, closing the screens opened above it.
     */
    public static void launchMain(Activity activity) {
        activity.startActivity(new Intent(activity, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }
}
