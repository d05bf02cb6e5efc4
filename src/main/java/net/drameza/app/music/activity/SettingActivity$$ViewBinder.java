/*
 * Wires a SettingActivity's views. bind stores the toolbar, version text and broadcast checkbox in
 * the target's fields. It then sets a click listener on each of five views, each listener built
 * with this binder and the target. unbind clears only the three fields, and the listeners stay on
 * their views.
 */
package net.drameza.app.music.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import net.drameza.app.music.R;

import unnamed.CheckUpdateClickListener;
import unnamed.ClearCacheClickListener;
import unnamed.GotoOurAppClickListener;
import unnamed.SettingsBroadcastToggleClickListener;
import unnamed.TranslateClickListener;

public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ViewBinder<T> {

  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the layout, naming the field or method in
    // its message.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.app_version, "field 'appVersion'");
    target.appVersion = finder.castView(view, R.id.app_version, "field 'appVersion'");
    view = finder.findRequiredView(source, R.id.device_broadcast_status, "field 'mDeviceBroadcastStatus'");
    target.mDeviceBroadcastStatus = finder.castView(view, R.id.device_broadcast_status, "field 'mDeviceBroadcastStatus'");
    // This listener goes on the separate device_broadcast_status_layout view, not on the checkbox
    // bound above.
    view = finder.findRequiredView(source, R.id.device_broadcast_status_layout, "method 'toggleDeviceBroadcastStatusLayoutSettings'");
    view.setOnClickListener(new SettingsBroadcastToggleClickListener(this,target));
    view = finder.findRequiredView(source, R.id.app_clear, "method 'clearCache'");
    view.setOnClickListener(new ClearCacheClickListener(this,target));
    view = finder.findRequiredView(source, R.id.app_checkupdate, "method 'checkUpdate'");
    view.setOnClickListener(new CheckUpdateClickListener(this,target));
    view = finder.findRequiredView(source, R.id.app_translate, "method 'translate'");
    view.setOnClickListener(new TranslateClickListener(this,target));
    view = finder.findRequiredView(source, R.id.our_app, "method 'gotoOurApp'");
    view.setOnClickListener(new GotoOurAppClickListener(this,target));
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.appVersion = null;
    target.mDeviceBroadcastStatus = null;
  }

}
