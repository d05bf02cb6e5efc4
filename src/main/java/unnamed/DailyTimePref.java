/*
 * Records a timestamp in the default shared preferences and reports whether at least a day has
 * passed since it. The single instance is built by init and fetched by getInstance, so init must
 * run first or getInstance throws.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public final class DailyTimePref {

    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;
    private static DailyTimePref instance;

    private DailyTimePref(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        editor = preferences.edit();
    }

    public static DailyTimePref getInstance() {
        if (instance == null)
            throw new NullPointerException("TIME PREF IS NULL");

        return instance;
    }

    public static void init(Context context) {
        if (instance == null)
            instance = new DailyTimePref(context);
    }

    public void saveTime() {
        editor.putLong("time_hub", System.currentTimeMillis()).commit();
    }

    public boolean isDayPassed() {
        // With no saved value the default of 1000 ms makes the difference span decades, so the
        // first check reports that a day has passed.
        long time = preferences.getLong("time_hub", 1000);
        long actualTime = System.currentTimeMillis();
        long dayDifference = actualTime - time;
        // 86,400,000 ms is one day, and it fits in an int.
        return dayDifference >= 60 * 60 * 24 * 1000;
    }




}
