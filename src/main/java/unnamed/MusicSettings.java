package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Singleton wrapper over the default shared preferences for playback options.
 */
public class MusicSettings {

    private static MusicSettings instance;

    private SharedPreferences p;

    private MusicSettings(Context context) {
        p = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static MusicSettings getInstance(Context context) {
        if (instance == null) instance = new MusicSettings(context);
        return instance;
    }

    /**
     * Stored as an int, so it can hold more than on/off; 0 is the default when unset.
     */
    public void setRepeatMusic(int i) {
        p.edit().putInt("repeat_music", i).apply();
    }
    public void setStockMusic(boolean b) {
        p.edit().putBoolean("stock_music",b).apply();
    }

    public boolean isStockMusic() {
        // Defaults to true when the key has never been written.
        return p.getBoolean("stock_music", true);
    }

    public void setShuffleMusic(boolean b) {
        p.edit().putBoolean("shuffle_music", b).apply();
    }

    public boolean isShuffleMusic() {
        return p.getBoolean("shuffle_music", false);
    }

    public int getRepeatMusic() {
        return p.getInt("repeat_music", 0);
    }

}
