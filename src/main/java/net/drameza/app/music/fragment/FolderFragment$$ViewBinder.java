/*
 * Binds FolderFragment's list field to the required R.id.list view, failing with the field name if
 * it is missing or of the wrong type, and sets it to null on unbind.
 */
package net.drameza.app.music.fragment;

import android.view.View;

import butterknife.ButterKnife;

import net.drameza.app.music.R;

public class FolderFragment$$ViewBinder<T extends net.drameza.app.music.fragment.FolderFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'list'");
    target.list = finder.castView(view, R.id.list, "field 'list'");
  }

  @Override
  public void unbind(T target) {
    target.list = null;
  }
}
