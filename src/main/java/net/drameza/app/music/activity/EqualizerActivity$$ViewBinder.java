/*
 * Copies views from a layout into EqualizerActivity's @Bind fields and wires the preset click, in
 * the Butter Knife ViewBinder form. bind must run before the activity reads any of these fields,
 * which stay null until then; unbind sets them back to null. Each field follows the same two
 * steps. findRequiredView looks the view up by id, failing with the given description if it is
 * absent, and castView casts it to the field's type.
 */
package net.drameza.app.music.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import net.drameza.app.music.R;

import unnamed.EqualizerPresetClickListener;

/**
 * Generic in T so it also binds subclasses of EqualizerActivity. It writes the target's fields
 * directly from a separate class, so those fields cannot be private.
 */
public class EqualizerActivity$$ViewBinder<T extends EqualizerActivity> implements ViewBinder<T> {
    /**
     * source is the object the views are searched in; target is the activity whose fields are
     * filled. Each description string names a field or method so that a missing view can be
     * reported against it.
     */
    @Override public void bind(Finder finder, T target, Object source) {
        View view;
        // Binding order: toolbar, preset label and chart first, then the seven seek bars from 50
        // Hz to 12.5 kHz, then their seven gain labels in the same order, then the switch.
        view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
        target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
        view = finder.findRequiredView(source, R.id.preset_name, "field 'mPresetLabel'");
        target.mPresetLabel = finder.castView(view, R.id.preset_name, "field 'mPresetLabel'");
        view = finder.findRequiredView(source, R.id.line_chart, "field 'mLineChart'");
        target.mLineChart = finder.castView(view, R.id.line_chart, "field 'mLineChart'");
        view = finder.findRequiredView(source, R.id.eq_band50hz_seekbar, "field 'eqBand50hz'");
        target.eqBand50hz = finder.castView(view, R.id.eq_band50hz_seekbar, "field 'eqBand50hz'");
        view = finder.findRequiredView(source, R.id.eq_band130hz_seekbar, "field 'eqBand130hz'");
        target.eqBand130hz = finder.castView(view, R.id.eq_band130hz_seekbar, "field 'eqBand130hz'");
        view = finder.findRequiredView(source, R.id.eq_band320hz_seekbar, "field 'eqBand320hz'");
        target.eqBand320hz = finder.castView(view, R.id.eq_band320hz_seekbar, "field 'eqBand320hz'");
        view = finder.findRequiredView(source, R.id.eq_band800hz_seekbar, "field 'eqBand800hz'");
        target.eqBand800hz = finder.castView(view, R.id.eq_band800hz_seekbar, "field 'eqBand800hz'");
        view = finder.findRequiredView(source, R.id.eq_band2khz_seekbar, "field 'eqBand2khz'");
        target.eqBand2khz = finder.castView(view, R.id.eq_band2khz_seekbar, "field 'eqBand2khz'");
        view = finder.findRequiredView(source, R.id.eq_band5khz_seekbar, "field 'eqBand5khz'");
        target.eqBand5khz = finder.castView(view, R.id.eq_band5khz_seekbar, "field 'eqBand5khz'");
        view = finder.findRequiredView(source, R.id.eq_band12p5khz_seekbar, "field 'eqBand12p5khz'");
        target.eqBand12p5khz = finder.castView(view, R.id.eq_band12p5khz_seekbar, "field 'eqBand12p5khz'");
        view = finder.findRequiredView(source, R.id.eq_band50hz_gain_text, "field 'eqBand50hzGainText'");
        target.eqBand50hzGainText = finder.castView(view, R.id.eq_band50hz_gain_text, "field 'eqBand50hzGainText'");
        view = finder.findRequiredView(source, R.id.eq_band130hz_gain_text, "field 'eqBand130hzGainText'");
        target.eqBand130hzGainText = finder.castView(view, R.id.eq_band130hz_gain_text, "field 'eqBand130hzGainText'");
        view = finder.findRequiredView(source, R.id.eq_band320hz_gain_text, "field 'eqBand320hzGainText'");
        target.eqBand320hzGainText = finder.castView(view, R.id.eq_band320hz_gain_text, "field 'eqBand320hzGainText'");
        view = finder.findRequiredView(source, R.id.eq_band800hz_gain_text, "field 'eqBand800hzGainText'");
        target.eqBand800hzGainText = finder.castView(view, R.id.eq_band800hz_gain_text, "field 'eqBand800hzGainText'");
        view = finder.findRequiredView(source, R.id.eq_band2khz_gain_text, "field 'eqBand2khzGainText'");
        target.eqBand2khzGainText = finder.castView(view, R.id.eq_band2khz_gain_text, "field 'eqBand2khzGainText'");
        view = finder.findRequiredView(source, R.id.eq_band5khz_gain_text, "field 'eqBand5khzGainText'");
        target.eqBand5khzGainText = finder.castView(view, R.id.eq_band5khz_gain_text, "field 'eqBand5khzGainText'");
        view = finder.findRequiredView(source, R.id.eq_band12p5khz_gain_text, "field 'eqBand12p5khzGainText'");
        target.eqBand12p5khzGainText = finder.castView(view, R.id.eq_band12p5khz_gain_text, "field 'eqBand12p5khzGainText'");
        view = finder.findRequiredView(source, R.id.btn_swicheq, "field 'mSwitchButton'");
        target.mSwitchButton = finder.castView(view, R.id.btn_swicheq, "field 'mSwitchButton'");
        // The preset view is not kept in a field and only gets a click listener; its description
        // ties it to choosePreset. The listener is built with both this binder and the target.
        view = finder.findRequiredView(source, R.id.preset, "method 'choosePreset'");
        view.setOnClickListener(new EqualizerPresetClickListener(this, target));
    }

    /**
     * Clears every field that bind filled so the views can be released. The click listener set on
     * the preset view is left in place, and the activity must not read these fields afterwards.
     */
    @Override public void unbind(T target) {
        target.mToolbar = null;
        target.mPresetLabel = null;
        target.mLineChart = null;
        target.eqBand50hz = null;
        target.eqBand130hz = null;
        target.eqBand320hz = null;
        target.eqBand800hz = null;
        target.eqBand2khz = null;
        target.eqBand5khz = null;
        target.eqBand12p5khz = null;
        target.eqBand50hzGainText = null;
        target.eqBand130hzGainText = null;
        target.eqBand320hzGainText = null;
        target.eqBand800hzGainText = null;
        target.eqBand2khzGainText = null;
        target.eqBand5khzGainText = null;
        target.eqBand12p5khzGainText = null;
        target.mSwitchButton = null;
    }
}
