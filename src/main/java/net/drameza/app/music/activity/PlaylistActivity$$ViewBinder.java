/*
 * Binds the playlist screen's views onto a PlaylistActivity. bind looks up the toolbar, list and
 * playbar by id, casts them into the target's fields, and hooks a click listener built with the
 * target onto the fab view. unbind nulls those three fields again.
 */
package net.drameza.app.music.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import net.drameza.app.music.R;
import net.drameza.app.music.view.PlaybarView;

import unnamed.PlaylistShuffleClickListener;

public class PlaylistActivity$$ViewBinder<T extends PlaylistActivity> implements ViewBinder<T> {

  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.list, "field 'list'");
    target.list = finder.castView(view, R.id.list, "field 'list'");
    view = finder.findRequiredView(source, R.id.playbar, "field 'playbarView'");
    target.playbarView = finder.castView(view, R.id.playbar, "field 'playbarView'");
    // The fab gets no field of its own, so unbind leaves its listener, which keeps the target,
    // attached.
    view = finder.findRequiredView(source, R.id.fab, "method 'shuffleAll'");
    view.setOnClickListener(new PlaylistShuffleClickListener(target));
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.list = null;
    target.playbarView = null;
  }

}
