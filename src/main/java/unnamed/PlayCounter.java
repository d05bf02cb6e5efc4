/*
 * Keeps integer counters by key in the preference file COUNT_PREF, behind one instance built from
 * the first Context given. A missing key reads as 0. increment reads the value and writes it plus
 * one with commit, and reset removes the key so the next read is 0 again.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public class PlayCounter
{
    private static PlayCounter instance;
    private SharedPreferences preferences;

    private PlayCounter(Context context)
    {
        preferences = context.getSharedPreferences("COUNT_PREF", Context.MODE_PRIVATE);
    }

    public static PlayCounter getInstance(Context context)
    {
        if (instance == null)
        {
            instance = new PlayCounter(context);
        }
        return instance;
    }

    public void increment(String key)
    {
        final int count = getCount(key) + 1;
        preferences.edit()
                .putInt(key, count)
                .commit();
    }

    public int getCount(String key)
    {
        return preferences.getInt(key, 0);
    }

    public void reset(String key)
    {
        preferences.edit().remove(key).commit();
    }
}
