/*
 * Keeps ad settings in the private preference file DRAMEZA_CONFIG_PREF behind one process-wide
 * instance. initialize must run once with a Context before any getInstance call, because
 * getInstance throws rather than creating the instance. Each setter writes one key with commit, so
 * the value is on disk when the call returns. Each getter falls back to a fixed default when its
 * key was never written, and all accessors are synchronized on the instance.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public class AdConfig
{
    private static AdConfig instance;
    private SharedPreferences preferences;

    private AdConfig(Context context)
    {
        preferences = context.getSharedPreferences("DRAMEZA_CONFIG_PREF", Context.MODE_PRIVATE);
    }

    /**
     * Throws NullPointerException with a fixed message until initialize has run; it never creates
     * the instance itself.
     */
    public static AdConfig getInstance()
    {
        if (instance == null)
        {
            throw new NullPointerException("PREFER IS NULL");
        }
        return instance;
    }

    /**
     * Only the first call builds the instance; later calls, even with another Context, keep the
     * first one's preferences.
     */
    public static void initialize(Context context)
    {
        if (instance == null)
        {
            instance = new AdConfig(context);
        }
    }

    public synchronized void setTimeSchedule(long time)
    {
        preferences.edit()
                .putLong("time_schedule", time)
                .commit();
    }

    public synchronized void setBannerId(String bannerId)
    {
        preferences.edit()
                .putString("banner_id", bannerId)
                .commit();
    }

    public synchronized void setSchedule(boolean schedule)
    {
        preferences.edit()
                .putBoolean("schedule", schedule)
                .commit();
    }

    public synchronized String getInterId()
    {
        return preferences.getString("inter_id", "YOUR_INTERSTITIAL_AD_UNIT_ID");
    }

    public synchronized void setInterId(String interId)
    {
        preferences.edit()
                .putString("inter_id", interId)
                .commit();
    }

    public synchronized String getPubId()
    {
        return preferences.getString("pub_id", "YOUR_PUB_ID");
    }

    public synchronized void setPubId(String pubId)
    {
        preferences.edit()
                .putString("pub_id", pubId)
                .commit();
    }

    public synchronized String getAppId()
    {
        return preferences.getString("app_id", "YOUR_APP_ID");
    }

    public synchronized void setAppId(String appId)
    {
        preferences.edit()
                .putString("app_id", appId)
                .commit();
    }

    public synchronized void setType(String type)
    {
        preferences.edit()
                .putString("type", type)
                .commit();
    }

    /**
     * False until a schedule flag is written, for example by a server response that carries the
     * schedule key.
     */
    public synchronized boolean isSchedule()
    {
        return preferences.getBoolean("schedule", false);
    }

    public synchronized String getType()
    {
        return preferences.getString("type", "random");
    }
}
