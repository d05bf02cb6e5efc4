/*
 * Butter Knife binder that casts the required view with id list into SongFragment's RecyclerView
 * field on bind and nulls that field on unbind.
 */
package net.drameza.app.music.fragment;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import net.drameza.app.music.R;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class SongFragment$$ViewBinder<T extends net.drameza.app.music.fragment.SongFragment> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'list'");
    target.list = finder.castView(view, R.id.list, "field 'list'");
  }

  @Override public void unbind(T target) {
    target.list = null;
  }
}
