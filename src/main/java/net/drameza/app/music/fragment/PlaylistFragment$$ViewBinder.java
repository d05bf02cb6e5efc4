/*
 * Butter Knife binder that finds the required view with id list and casts it into
 * PlaylistFragment's RecyclerView field on bind. On unbind it sets that field to null, so the
 * fragment stops referencing the view.
 */
package net.drameza.app.music.fragment;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import net.drameza.app.music.R;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class PlaylistFragment$$ViewBinder<T extends net.drameza.app.music.fragment.PlaylistFragment> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'list'");
    target.list = finder.castView(view, R.id.list, "field 'list'");
  }

  @Override public void unbind(T target) {
    target.list = null;
  }
}
