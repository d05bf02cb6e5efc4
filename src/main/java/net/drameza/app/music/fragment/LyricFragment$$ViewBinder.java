/*
 * Binds LyricFragment's lyric list to the required R.id.list view and its empty-message text view
 * to R.id.empty_text, failing with the field name if either is missing or mistyped; unbind sets
 * both to null.
 */
package net.drameza.app.music.fragment;

import android.view.View;

import butterknife.ButterKnife;

import net.drameza.app.music.R;

public class LyricFragment$$ViewBinder<T extends net.drameza.app.music.fragment.LyricFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'mLyricListView'");
    target.mLyricListView = finder.castView(view, R.id.list, "field 'mLyricListView'");
    view = finder.findRequiredView(source, R.id.empty_text, "field 'mEmptyText'");
    target.mEmptyText = finder.castView(view, R.id.empty_text, "field 'mEmptyText'");
  }

  @Override
  public void unbind(T target) {
    target.mLyricListView = null;
    target.mEmptyText = null;
  }
}
