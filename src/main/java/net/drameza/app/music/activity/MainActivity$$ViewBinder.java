/*
 * Binds MainActivity's seven view fields from the layout and wires the floating action button's
 * click, as the ButterKnife ViewBinder for that activity. bind looks up each id with
 * findRequiredView, which throws with the quoted description if the view is absent, and castView
 * converts it to the field's type. unbind clears the same seven fields, so the activity keeps no
 * view references after teardown.
 */
package net.drameza.app.music.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import net.drameza.app.music.R;

import unnamed.MainFabClickListener;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.pager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.pager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.tabs, "field 'mTabLayout'");
    target.mTabLayout = finder.castView(view, R.id.tabs, "field 'mTabLayout'");
    view = finder.findRequiredView(source, R.id.drawer_layout, "field 'mDrawerLayout'");
    target.mDrawerLayout = finder.castView(view, R.id.drawer_layout, "field 'mDrawerLayout'");
    view = finder.findRequiredView(source, R.id.nav_view, "field 'navigationView'");
    target.navigationView = finder.castView(view, R.id.nav_view, "field 'navigationView'");
    view = finder.findRequiredView(source, R.id.fab, "field 'fab' and method 'fabClick'");
    target.fab = finder.castView(view, R.id.fab, "field 'fab'");
    // The fab view gets a MainFabClickListener built from this binder and the target; the
    // description on the lookup above names fabClick as the handled method.
    view.setOnClickListener(new MainFabClickListener(this, target));
    view = finder.findRequiredView(source, R.id.playbar, "field 'playbarView'");
    target.playbarView = finder.castView(view, R.id.playbar, "field 'playbarView'");
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.mViewPager = null;
    target.mTabLayout = null;
    target.mDrawerLayout = null;
    target.navigationView = null;
    target.fab = null;
    target.playbarView = null;
  }
}
