/*
 * Wraps runtime permission checks and requests for contacts and audio recording, and opens the
 * system write-settings screen for this package. The has- methods report true below API 23, where
 * these permissions are granted at install. Both request methods pass request code 0, so a result
 * handler cannot tell the two requests apart by code. canWriteSettings and openWriteSettings rely
 * on API 23 settings calls.
 */
package unnamed;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;

public final class PermissionHelper
{
    @TargetApi(Build.VERSION_CODES.M)
    public static void requestContactsPermission(Activity activity)
    {
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS}, 0);
    }

    @TargetApi(Build.VERSION_CODES.M)
    public static boolean canWriteSettings(Context activity)
    {
        return Settings.System.canWrite(activity);
    }

    @TargetApi(Build.VERSION_CODES.M)
    public static void requestAudioPermission(Activity activity)
    {
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.RECORD_AUDIO}, 0);
    }

    @TargetApi(Build.VERSION_CODES.M)
    public static void openWriteSettings(Context context)
    {
        try
        {
            Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
            intent.setData(Uri.parse("package:" + context.getPackageName()));
            // NEW_TASK lets a Context that is not an activity start the settings screen.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
        catch(Exception e)
        {
            // A failure, such as no activity handling the action, is printed and otherwise
            // ignored.
            e.printStackTrace();
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    public static boolean hasContactsPermission(Context activity)
    {
        if(Build.VERSION.SDK_INT >= 23)
        {

            // True only when both read and write contacts are granted; if either is missing the
            // result is false.
            return !(activity.checkSelfPermission(Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED ||
                    activity.checkSelfPermission(Manifest.permission.WRITE_CONTACTS) != PackageManager.PERMISSION_GRANTED);
        }
        return true;
    }

    @TargetApi(Build.VERSION_CODES.M)
    public static boolean hasAudioPermission(Context activity)
    {
        if(Build.VERSION.SDK_INT >= 23)
        {

            return !(activity.checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED);
        }
        return true;
    }
}
