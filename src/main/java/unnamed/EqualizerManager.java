/*
 * Keeps equalizer and bass boost settings in the preference file EQ_SETTINGS and applies them to
 * audio effects bound to one MediaPlayer's session. Each band's seek bar position (0..30, where 15
 * is flat) is stored under equalizer_progress plus the band index. applyEqualizer turns those
 * positions into levels with progressToLevel, then into millibels for the device band matching
 * each frequency in bandFrequencies. The apply methods do nothing until attachMediaPlayer runs,
 * since both effects stay null until then. Presets go through PresetDatabase: loadDefaultPresets
 * seeds built-in ones from resource arrays into an empty store, and saveCurrentPreset stores the
 * current positions as a custom one.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;

import java.util.ArrayList;
import java.util.List;

import net.drameza.app.music.R;

public class EqualizerManager
{
    private static EqualizerManager instance;
    private BassBoost bassBoost = null;
    private Equalizer equalizer = null;
    private MediaPlayer mediaPlayer = null;
    /**
     * Number of bands used by every loop here; bandFrequencies and every array given to fillPreset
     * need at least this many entries.
     */
    public final int bandCount = 7;
    private final String prefsName = "EQ_SETTINGS";
    private final String bassBoostEnabledKey = "bboost_enable";
    private final String equalizerEnabledKey = "equalizer_enable";
    private final String bassBoostProgressKey = "bboost_progress";
    private final String equalizerProgressKey = "equalizer_progress";
    private final String presetKey = "eq_preset";
    private final String leftVolumeKey = "left_volume";
    private final String rightVolumeKey = "right_volume";
    private final String balanceEffectKey = "balance_effect";
    /**
     * Icons listed in the same order as the level arrays in loadDefaultPresets, so index i of each
     * describes one built-in preset.
     */
    private int[] presetIcons = new int[]
            {
                    R.drawable.ic_preset_new_age,
                    R.drawable.ic_preset_acoustic,
                    R.drawable.ic_preset_swing,
                    R.drawable.ic_preset_opera,
                    R.drawable.ic_preset_blue,
                    R.drawable.ic_preset_classical,
                    R.drawable.ic_preset_speech,
                    R.drawable.ic_preset_jazz,
                    R.drawable.ic_preset_country,
                    R.drawable.ic_preset_dance,
                    R.drawable.ic_preset_metal,
                    R.drawable.ic_preset_grunge,
                    R.drawable.ic_preset_rock,
                    R.drawable.ic_preset_treble,
                    R.drawable.ic_preset_bass,
                    R.drawable.ic_preset_flat
            };
    /**
     * Frequencies are in milliHertz, the unit Equalizer.getBand expects, so 50000 is 50 Hz. On a
     * device with fewer than seven bands, several of these may map to one band, and the last level
     * written to that band wins.
     */
    private int[] bandFrequencies = new int[]
            {
                    50000, 130000, 320000, 800000, 2000000, 5000000, 9000000
            };
    private Context context;
    private SharedPreferences preferences;
    /**
     * One editor is created up front and shared by every band setter, the enabled setter and
     * setCurrentPreset.
     */
    private SharedPreferences.Editor editor;
    private PresetDatabase presetStore;

    private EqualizerManager(Context context)
    {
        this.context = context;
        this.preferences = this.context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        this.editor = preferences.edit();
        presetStore = PresetDatabase.getInstance(context);
    }

    /**
     * Only the first call constructs the manager, so that Context is used for preferences,
     * resources and the preset store from then on.
     */
    public static EqualizerManager getInstance(Context context)
    {
        if (instance == null)
        {
            instance = new EqualizerManager(context);
        }
        return instance;
    }

    /**
     * Converts a built-in preset's levels (-15..15) into seek bar positions by adding 15, then
     * saves the preset; a level of -3 is stored as 12. An array shorter than bandCount makes it
     * return early, so that preset is never saved.
     */
    private void fillPreset(int[] bandLevels, EqualizerPreset settings)
    {
        if (bandLevels == null || bandLevels.length < bandCount)
        {
            return;
        }
        // The seven levels are stored in EqualizerPreset fields in band order: band50hz is
        // band 0, band130hz band 1, through band12p5khz for band 6.
        settings.setBand50hz(bandLevels[0] + 15);
        settings.setBand130hz(bandLevels[1] + 15);
        settings.setBand320hz(bandLevels[2] + 15);
        settings.setBand800hz(bandLevels[3] + 15);
        settings.setBand2khz(bandLevels[4] + 15);
        settings.setBand5khz(bandLevels[5] + 15);
        settings.setBand12p5khz(bandLevels[6] + 15);
        presetStore.savePreset(settings);
    }

    // Maps a seek bar progress of 0..30 to a level of -15..15
    public static int progressToLevel(int progress)
    {
        int result;
        if (progress == 0)
        {
            result = -15;
        }
        else if (progress > 0 && progress < 15)
        {
            // For progress 10 this gives -(15 - 10) = -5; together with the branch below, the
            // mapping is progress - 15 across 0..30.
            result = -(15 - progress);
        }
        else if (progress == 15)
        {
            result = 0;
        }
        else if (progress > 15)
        {
            // Values above 30 are not clamped: 40 gives 25.
            result = progress - 15;
        }
        else
        {
            // Only negative progress reaches here, and it maps to flat.
            result = 0;
        }
        return result;
    }

    /**
     * Releases whichever effects exist; attachMediaPlayer creates fresh ones for the next player.
     */
    public void release()
    {
        if (equalizer != null)
        {
            equalizer.release();
        }
        if (bassBoost != null)
        {
            bassBoost.release();
        }
    }

    /**
     * Each band setter stores a seek bar position for one band index; nothing reaches the effect
     * until applyEqualizer runs.
     */
    public void setBand0Progress(int progress)
    {
        editor.putInt(equalizerProgressKey + String.valueOf(0), progress);
        EditorCompat.applyEditor(editor);
    }

    /**
     * Binds new effects with priority 0 to the player's audio session, then applies the stored
     * settings at once, so values saved before attaching take effect here.
     */
    public void attachMediaPlayer(MediaPlayer mediaPlayer)
    {
        this.mediaPlayer = mediaPlayer;
        final int sessionId = this.mediaPlayer.getAudioSessionId();
        equalizer = new Equalizer(0, sessionId);
        bassBoost = new BassBoost(0, sessionId);
        applyBassBoost();
        applyEqualizer();
    }

    /**
     * Stores the raw seek bar positions (0..30, with unset bands at 15) rather than levels, the
     * same +15 form fillPreset writes, marked custom and given the default icon.
     */
    public void saveCurrentPreset(String presetName)
    {
        final EqualizerPreset settings = new EqualizerPreset();
        settings.setName(presetName);
        settings.setIcon(R.drawable.ic_preset_default);
        settings.setBand50hz(getBand0Progress());
        settings.setBand130hz(getBand1Progress());
        settings.setBand320hz(getBand2Progress());
        settings.setBand800hz(getBand3Progress());
        settings.setBand2khz(getBand4Progress());
        settings.setBand5khz(getBand5Progress());
        settings.setBand12p5khz(getBand6Progress());
        settings.setCustom(1);
        presetStore.savePreset(settings);
    }

    public void setEqualizerEnabled(boolean enabled)
    {
        editor.putBoolean(equalizerEnabledKey, enabled);
        EditorCompat.applyEditor(editor);
    }

    /**
     * Scales positions 0..30 to 0..100 in place and returns the same array: 15 becomes 50 and 30
     * becomes 100.
     */
    public float[] scaleLevels(float[] levels)
    {
        for (int i = 0; i < levels.length; i++)
        {
            levels[i] = (100 * levels[i]) / 30;
        }
        return levels;
    }

    /**
     * Reads the stored enabled flag and strength on every call, with strength defaulting to 0;
     * errors from the effect are printed, not thrown.
     */
    public void applyBassBoost()
    {
        try
        {
            if (bassBoost != null)
            {
                bassBoost.setEnabled(preferences.getBoolean(bassBoostEnabledKey, false));
                // The stored value is cast to short and used directly as the strength, which
                // BassBoost takes in 0..1000.
                bassBoost.setStrength((short) preferences.getInt(bassBoostProgressKey, 0));
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public void setBand1Progress(int progress)
    {
        editor.putInt(equalizerProgressKey + String.valueOf(1), progress);
        EditorCompat.applyEditor(editor);
    }

    /**
     * Only the preset name is stored; band positions are not changed here.
     */
    public void setCurrentPreset(String presetName)
    {
        editor.putString(presetKey, presetName).apply();
    }

    public void applyEqualizer()
    {
        try
        {
            if (equalizer != null)
            {
                // Positions default to 15, so a band that was never set is applied as level 0.
                equalizer.setEnabled(preferences.getBoolean(equalizerEnabledKey, false));
                for (int i = 0; i < bandCount; i++)
                {
                    final int level = progressToLevel(preferences.getInt(equalizerProgressKey + String.valueOf(i), 15));
                    // Band levels go in steps of 100 millibels (1 dB): position 20 gives level 5
                    // and a band level of 500.
                    equalizer.setBandLevel(equalizer.getBand(bandFrequencies[i]), (short) (level * 100));
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            // Any failure while applying releases both effects.
            release();
        }
    }

    public void setBand2Progress(int progress)
    {
        editor.putInt(equalizerProgressKey + String.valueOf(2), progress);
        EditorCompat.applyEditor(editor);
    }

    /**
     * Seeds presets only when the store returns null or an empty list, so later calls leave
     * existing and custom presets untouched.
     */
    public void loadDefaultPresets()
    {
        final List<EqualizerPreset> presets = presetStore.getAllPresets();
        if (presets == null || presets.isEmpty())
        {
            final List<int[]> levels = new ArrayList<>();
            levels.add(context.getResources().getIntArray(R.array.newage_arr));
            levels.add(context.getResources().getIntArray(R.array.acoustic_arr));
            levels.add(context.getResources().getIntArray(R.array.swing_arr));
            levels.add(context.getResources().getIntArray(R.array.opera_arr));
            levels.add(context.getResources().getIntArray(R.array.blues_arr));
            levels.add(context.getResources().getIntArray(R.array.classical_arr));
            levels.add(context.getResources().getIntArray(R.array.speech_arr));
            levels.add(context.getResources().getIntArray(R.array.jazz_arr));
            levels.add(context.getResources().getIntArray(R.array.country_arr));
            levels.add(context.getResources().getIntArray(R.array.dance_arr));
            levels.add(context.getResources().getIntArray(R.array.metal_arr));
            levels.add(context.getResources().getIntArray(R.array.grunge_arr));
            levels.add(context.getResources().getIntArray(R.array.rock_arr));
            levels.add(context.getResources().getIntArray(R.array.trebleonly_arr));
            levels.add(context.getResources().getIntArray(R.array.bassonly_arr));
            levels.add(context.getResources().getIntArray(R.array.flat_arr));
            final String[] names = context.getResources().getStringArray(R.array.presets_array);
            // The name array drives the loop, so it must not outgrow the sixteen level arrays or
            // presetIcons, or get throws; index i is also the track id here, but savePreset lets
            // SQLite number the rows from 1, so index i is stored as row id i + 1.
            for (int i = 0; i < names.length; i++)
            {
                final EqualizerPreset settings = new EqualizerPreset();
                settings.setId(i);
                settings.setName(names[i]);
                settings.setIcon(presetIcons[i]);
                // Custom 0 marks built-in presets, as opposed to the 1 written by
                // saveCurrentPreset.
                settings.setCustom(0);
                fillPreset(levels.get(i), settings);
            }
        }
    }

    public void setBand3Progress(int progress)
    {
        editor.putInt(equalizerProgressKey + String.valueOf(3), progress);
        EditorCompat.applyEditor(editor);
    }

    public void setBand4Progress(int progress)
    {
        editor.putInt(equalizerProgressKey + String.valueOf(4), progress);
        EditorCompat.applyEditor(editor);
    }

    public boolean isEqualizerEnabled()
    {
        return preferences.getBoolean(equalizerEnabledKey, false);
    }

    /**
     * Each band getter returns the stored position, or 15 (flat) when that band was never set.
     */
    public int getBand0Progress()
    {
        return preferences.getInt(equalizerProgressKey + String.valueOf(0), 15);
    }

    public void setBand5Progress(int progress)
    {
        editor.putInt(equalizerProgressKey + String.valueOf(5), progress);
        EditorCompat.applyEditor(editor);
    }

    public int getBand1Progress()
    {
        return preferences.getInt(equalizerProgressKey + String.valueOf(1), 15);
    }

    public void setBand6Progress(int progress)
    {
        editor.putInt(equalizerProgressKey + String.valueOf(6), progress);
        EditorCompat.applyEditor(editor);
    }

    public int getBand2Progress()
    {
        return preferences.getInt(equalizerProgressKey + String.valueOf(2), 15);
    }

    public int getBand3Progress()
    {
        return preferences.getInt(equalizerProgressKey + String.valueOf(3), 15);
    }

    public int getBand4Progress()
    {
        return preferences.getInt(equalizerProgressKey + String.valueOf(4), 15);
    }

    public int getBand5Progress()
    {
        return preferences.getInt(equalizerProgressKey + String.valueOf(5), 15);
    }

    public int getBand6Progress()
    {
        return preferences.getInt(equalizerProgressKey + String.valueOf(6), 15);
    }

    /**
     * Falls back to the eq_default string resource when no preset name has been stored.
     */
    public String getCurrentPreset()
    {
        return preferences.getString(presetKey, context.getString(R.string.eq_default));
    }

    /**
     * Returns the stored positions of all seven bands as percentages, so a flat band reads as
     * 50.0.
     */
    public float[] getBandLevels()
    {
        final float[] levels = new float[]
                {
                        getBand0Progress(),
                        getBand1Progress(),
                        getBand2Progress(),
                        getBand3Progress(),
                        getBand4Progress(),
                        getBand5Progress(),
                        getBand6Progress()
                };
        return scaleLevels(levels);
    }
}
