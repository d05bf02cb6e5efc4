/*
 * Runs a seven-band equalizer screen, keeping seven vertical seek bars, their gain labels, a line
 * chart and an on/off switch in step with the shared EqualizerManager. onCreate calls initialize,
 * which gets the preset store, the manager and the audio service. setupViews then loads the
 * default presets, binds the seek-bar listeners, copies the manager's saved state into the views
 * and attaches the switch listener, in that order. A preset picked in PresetDialog comes back
 * through onPresetSelected into applyPreset, which pushes one preset's seven values to the bars,
 * chart, labels and manager alike. The public static call*, get* and isEnabled methods give other
 * classes access to the private state and helpers, including showing or hiding the save action in
 * the options menu.
 */
package net.drameza.app.music.activity;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import net.drameza.app.music.R;
import net.drameza.app.music.view.LineChartView;
import net.drameza.app.music.view.SwitchButton;
import net.drameza.app.music.view.seek.VerticalSeekBar;

import unnamed.BaseBillingActivity;
import unnamed.EqualizerBand12_5KHzListener;
import unnamed.EqualizerBand2KHzListener;
import unnamed.EqualizerBand320HzListener;
import unnamed.EqualizerBand50HzListener;
import unnamed.EqualizerBand130HzListener;
import unnamed.EqualizerBand5KHzListener;
import unnamed.EqualizerBand800HzListener;
import unnamed.EqualizerEnableListener;
import unnamed.EqualizerManager;
import unnamed.EqualizerNameDialog;
import unnamed.InterstitialHelper;
import unnamed.EqualizerPreset;
import unnamed.PresetChangeListener;
import unnamed.PresetDatabase;
import unnamed.PresetDialog;
import unnamed.PresetEventListener;

public class EqualizerActivity extends BaseBillingActivity implements PresetEventListener {

    @Bind(R.id.toolbar) Toolbar mToolbar;
    @Bind(R.id.preset_name) public TextView mPresetLabel;
    @Bind(R.id.line_chart) public LineChartView mLineChart;

    @Bind(R.id.eq_band50hz_seekbar) VerticalSeekBar eqBand50hz;
    @Bind(R.id.eq_band130hz_seekbar) VerticalSeekBar eqBand130hz;
    @Bind(R.id.eq_band320hz_seekbar) VerticalSeekBar eqBand320hz;
    @Bind(R.id.eq_band800hz_seekbar) VerticalSeekBar eqBand800hz;
    @Bind(R.id.eq_band2khz_seekbar) VerticalSeekBar eqBand2khz;
    @Bind(R.id.eq_band5khz_seekbar) VerticalSeekBar eqBand5khz;
    @Bind(R.id.eq_band12p5khz_seekbar) VerticalSeekBar eqBand12p5khz;

    @Bind(R.id.eq_band50hz_gain_text) public TextView eqBand50hzGainText;
    @Bind(R.id.eq_band130hz_gain_text) public TextView eqBand130hzGainText;
    @Bind(R.id.eq_band320hz_gain_text) public TextView eqBand320hzGainText;
    @Bind(R.id.eq_band800hz_gain_text) public TextView eqBand800hzGainText;
    @Bind(R.id.eq_band2khz_gain_text) public TextView eqBand2khzGainText;
    @Bind(R.id.eq_band5khz_gain_text) public TextView eqBand5khzGainText;
    @Bind(R.id.eq_band12p5khz_gain_text) public TextView eqBand12p5khzGainText;

    @Bind(R.id.btn_swicheq) SwitchButton mSwitchButton;

    /**
     * Set in initialize during onCreate and null until then; every handler below depends on
     * equalizer and presetStore being present.
     */
    private PresetDatabase presetStore;
    private EqualizerManager equalizer;
    private AudioManager audioManager = null;

    /**
     * Mirrors the manager's enabled flag. It is written only through setEnabled so the two stay in
     * step, and it is read back by updateSwitch and isEnabled.
     */
    private boolean enabled;
    private float gainUpperLimit = 15, gainLowerLimit = 15;
    /**
     * Held from onCreateOptionsMenu and null until the menu exists, which hideSaveAction and
     * showSaveAction check before touching the save item.
     */
    private Menu optionsMenu;

    /**
     * One listener per band, each built with this activity when the activity is constructed;
     * bindSeekBarListeners attaches them to the matching seek bars.
     */
    private SeekBar.OnSeekBarChangeListener band50SeekListener = new EqualizerBand50HzListener(this);
    private SeekBar.OnSeekBarChangeListener band130SeekListener = new EqualizerBand130HzListener(this);
    private SeekBar.OnSeekBarChangeListener band320SeekListener = new EqualizerBand320HzListener(this);
    private SeekBar.OnSeekBarChangeListener band800SeekListener = new EqualizerBand800HzListener(this);
    private SeekBar.OnSeekBarChangeListener band2kSeekListener = new EqualizerBand2KHzListener(this);
    private SeekBar.OnSeekBarChangeListener band5kSeekListener = new EqualizerBand5KHzListener(this);
    private SeekBar.OnSeekBarChangeListener band12p5kSeekListener = new EqualizerBand12_5KHzListener(this);

    /**
     * Converts a seek-bar progress to a level with EqualizerManager.progressToLevel, writes it
     * into the label through the custom_db format and returns the level. Progress above 15 puts a
     * plus sign before the number, so progress 16 formats "+" followed by its level. Progress 15
     * or less passes the bare integer, so any minus sign comes from the level itself.
     */
    public int updateGainText(TextView textView, int progress) {
        int levelInDb = EqualizerManager.progressToLevel(progress);
        Object label = progress > 15 ? "+" + levelInDb : Integer.valueOf(levelInDb);
        textView.setText(getString(R.string.custom_db, label));
        return levelInDb;
    }

    /**
     * Updates both the local flag and the manager but not the switch; enable, disable and
     * loadState move the switch afterwards through updateSwitch.
     */
    private void setEnabled(boolean enabled) {
        this.enabled = enabled;
        equalizer.setEqualizerEnabled(enabled);
    }

    /**
     * Null or empty arrays are ignored, so the chart keeps whatever it last showed.
     */
    private void setChartData(float[] levels) {
        if (levels != null && levels.length > 0) {
            mLineChart.setChartData(levels);
        }
    }

    /**
     * Applies one preset everywhere. The seven values are read in the fixed order getBand50hz,
     * getBand130hz, getBand320hz, getBand800hz, getBand2khz, getBand5khz, getBand12p5khz, mapping
     * to bands 0 through 6 (50 Hz up to 12.5 kHz) in each of the four passes below. A change to that order
     * must be made in all four.
     */
    private void applyPreset(EqualizerPreset preset) {
        // Each setProgress that changes a bar's value fires the listener attached in
        // bindSeekBarListeners.
        eqBand50hz.setProgress(preset.getBand50hz());
        eqBand130hz.setProgress(preset.getBand130hz());
        eqBand320hz.setProgress(preset.getBand320hz());
        eqBand800hz.setProgress(preset.getBand800hz());
        eqBand2khz.setProgress(preset.getBand2khz());
        eqBand5khz.setProgress(preset.getBand5khz());
        eqBand12p5khz.setProgress(preset.getBand12p5khz());

        // The chart gets the raw progress values passed through the manager's scaleLevels, not the
        // dB levels shown in the labels.
        float[] levels = new float[]{
                preset.getBand50hz(),
                preset.getBand130hz(),
                preset.getBand320hz(),
                preset.getBand800hz(),
                preset.getBand2khz(),
                preset.getBand5khz(),
                preset.getBand12p5khz()
        };

        setChartData(equalizer.scaleLevels(levels));

        updateGainText(eqBand50hzGainText, preset.getBand50hz());
        updateGainText(eqBand130hzGainText, preset.getBand130hz());
        updateGainText(eqBand320hzGainText, preset.getBand320hz());
        updateGainText(eqBand800hzGainText, preset.getBand800hz());
        updateGainText(eqBand2khzGainText, preset.getBand2khz());
        updateGainText(eqBand5khzGainText, preset.getBand5khz());
        updateGainText(eqBand12p5khzGainText, preset.getBand12p5khz());

        // The manager stores the same seven progress values that were just set on the bars.
        equalizer.setBand0Progress(preset.getBand50hz());
        equalizer.setBand1Progress(preset.getBand130hz());
        equalizer.setBand2Progress(preset.getBand320hz());
        equalizer.setBand3Progress(preset.getBand800hz());
        equalizer.setBand4Progress(preset.getBand2khz());
        equalizer.setBand5Progress(preset.getBand5khz());
        equalizer.setBand6Progress(preset.getBand12p5khz());

        // The label is recorded as the current preset before applyEqualizer runs, and the same
        // label is shown in mPresetLabel.
        equalizer.setCurrentPreset(preset.getName());
        equalizer.applyEqualizer();

        mPresetLabel.setText(preset.getName());

        // Hiding comes last, after every setProgress above, so the save action ends hidden once a
        // stored preset is applied.
        hideSaveAction();
    }

    /**
     * Exposes the private manager to code outside this class.
     */
    public EqualizerManager getEqualizer() {
        return equalizer;
    }

    public void hideSaveAction() {
        if (optionsMenu != null) {
            optionsMenu.findItem(R.id.action_save).setVisible(false);
        }
    }
    public void showSaveAction() {
        if (optionsMenu != null) {
            optionsMenu.findItem(R.id.action_save).setVisible(true);
        }
    }

    /**
     * Order matters: the manager and audio service must exist before setupViews, whose loadState
     * and initVolume read them. getSupportActionBar must return non-null here, or setTitle throws.
     */
    private void initialize() {
        presetStore = PresetDatabase.getInstance(this);
        equalizer = EqualizerManager.getInstance(this);
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        getSupportActionBar().setTitle(getString(R.string.eq_title));

        setupViews();
    }

    /**
     * Default presets are loaded and the seek-bar listeners bound before loadState copies the
     * manager's state into the bars. The switch listener is attached only after loadState, so the
     * setChecked call inside loadState does not reach it.
     */
    private void setupViews() {
        equalizer.loadDefaultPresets();
        bindSeekBarListeners();
        loadState();

        initVolume();

        mSwitchButton.setOnCheckedChangeListener(new EqualizerEnableListener(this));

        mPresetLabel.setText(equalizer.getCurrentPreset());
        InterstitialHelper.showInterstitial(this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
    }

    private void initVolume() {
        audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    private void bindSeekBarListeners() {
        eqBand50hz.setOnSeekBarChangeListener(band50SeekListener);
        eqBand130hz.setOnSeekBarChangeListener(band130SeekListener);
        eqBand320hz.setOnSeekBarChangeListener(band320SeekListener);
        eqBand800hz.setOnSeekBarChangeListener(band800SeekListener);
        eqBand2khz.setOnSeekBarChangeListener(band2kSeekListener);
        eqBand5khz.setOnSeekBarChangeListener(band5kSeekListener);
        eqBand12p5khz.setOnSeekBarChangeListener(band12p5kSeekListener);
    }

    @Override protected int getLayoutResId() {
        return R.layout.activity_equalizer;
    }

    @Override protected Toolbar getToolbar() {
        return mToolbar;
    }

    /**
     * Any exception while reading the presets or showing the dialog is printed, and the tap does
     * nothing more. The dialog gets this activity as its PresetEventListener.
     */
    @OnClick(R.id.preset) public void choosePreset() {
        try {
            PresetDialog dialog = new PresetDialog(this, presetStore, presetStore.getAllPresets());
            dialog.setListener(this);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks for a name in EqualizerNameDialog, with a PresetChangeListener built around this
     * activity.
     */
    private void savePreset() {
        EqualizerNameDialog dialog = new EqualizerNameDialog(this, new PresetChangeListener(this));
        dialog.show();
    }

    private void updateSwitch(){
        mSwitchButton.setChecked(enabled);
    }

    /**
     * enable and disable change the flag and the manager first, then move the switch to match.
     */
    public void enable() {
        setEnabled(true);
        updateSwitch();
    }

    public void disable() {
        setEnabled(false);
        updateSwitch();
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initialize();
    }

    /**
     * The menu is kept for later show and hide calls, and the save action starts hidden each time
     * the menu is created.
     */
    @Override public boolean onCreateOptionsMenu(Menu menu) {
        this.optionsMenu = menu;
        getMenuInflater().inflate(R.menu.activity_equalizer, menu);
        hideSaveAction();
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Only action_save is handled here; every other item falls through to the base class.
     */
    @Override public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;
        switch (item.getItemId()){
            case R.id.action_save:
                savePreset();
                handled = true;
                break;
            default:
                handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Override public void onPresetSelected(EqualizerPreset preset) {
        applyPreset(preset);
    }

    /**
     * Falls back to the first stored preset whose label lowercases to "flat", so "Flat" or "FLAT"
     * also match. If none matches, the first default preset (index 0, stored under row id 1, as
     * SQLite numbers rows from 1) is applied. Every label must be non-null,
     * since toLowerCase is called on each.
     */
    @Override public void onPresetDeleted(EqualizerPreset preset) {
        for (EqualizerPreset p : presetStore.getAllPresets()) {
            if (TextUtils.equals(p.getName().toLowerCase(), "flat")) {
                applyPreset(p);
                return;
            }
        }

        EqualizerPreset defaultPreset = presetStore.getPreset(1);
        applyPreset(defaultPreset);
    }

    /**
     * Copies the manager's enabled flag, seven band progresses and band levels into the views. Any
     * exception is printed and stops the copy, so later bars and the chart can keep older values.
     */
    public void loadState() {
        try {
            setEnabled(equalizer.isEqualizerEnabled());
            updateSwitch();

            eqBand50hz.setProgress(equalizer.getBand0Progress());
            eqBand130hz.setProgress(equalizer.getBand1Progress());
            eqBand320hz.setProgress(equalizer.getBand2Progress());
            eqBand800hz.setProgress(equalizer.getBand3Progress());
            eqBand2khz.setProgress(equalizer.getBand4Progress());
            eqBand5khz.setProgress(equalizer.getBand5Progress());
            eqBand12p5khz.setProgress(equalizer.getBand6Progress());
            setChartData(equalizer.getBandLevels());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Access to the private enabled flag, for code outside this class.
     */
    public boolean isEnabled(){
        return enabled;
    }
}
