/*
 * Binds UpgradeActivity: the required upgrade_pro view gets a PurchaseClickListener built from
 * this binder and the target; unbind has no fields to clear.
 */
package net.drameza.app.music.activity;

import android.view.View;

import butterknife.ButterKnife;

import net.drameza.app.music.R;

import unnamed.PurchaseClickListener;

public class UpgradeActivity$$ViewBinder<T extends net.drameza.app.music.activity.UpgradeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.upgrade_pro, "method 'purchase'");
    view.setOnClickListener(
      new PurchaseClickListener(this, target)
        );
  }

  @Override
  public void unbind(T target) {
  }
}
