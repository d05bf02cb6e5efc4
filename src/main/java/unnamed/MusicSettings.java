/*
 * Stores and reads the player's repeat mode, shuffle flag and stock-music flag in the default
 * shared preferences. The single instance is created on the first getInstance call, using that
 * call's context. Setters use apply, so writes reach disk asynchronously while later reads in this
 * process already see them.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class MusicSettings {

    private static MusicSettings instance;

    private SharedPreferences preferences;

    private MusicSettings(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static MusicSettings getInstance(Context context) {
        if (instance == null) instance = new MusicSettings(context);
        return instance;
    }

    public void setRepeatMusic(int mode) {
        preferences.edit().putInt("repeat_music", mode).apply();
    }
    public void setStockMusic(boolean enabled) {
        preferences.edit().putBoolean("stock_music",enabled).apply();
    }

    public boolean isStockMusic() {
        // Defaults to true when never set, unlike shuffle, which defaults to false.
        return preferences.getBoolean("stock_music", true);
    }

    public void setShuffleMusic(boolean enabled) {
        preferences.edit().putBoolean("shuffle_music", enabled).apply();
    }

    public boolean isShuffleMusic() {
        return preferences.getBoolean("shuffle_music", false);
    }

    public int getRepeatMusic() {
        return preferences.getInt("repeat_music", 0);
    }

}
