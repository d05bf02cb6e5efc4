/*
 * Binds the search screen's list and toolbar by id into a SearchActivity's fields and nulls both
 * in unbind. A missing view makes findRequiredView fail with the quoted description.
 */
package net.drameza.app.music.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import net.drameza.app.music.R;

public class SearchActivity$$ViewBinder<T extends SearchActivity> implements ViewBinder<T> {

  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'list'");
    target.list = finder.castView(view, R.id.list, "field 'list'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
  }

  @Override public void unbind(T target) {
    target.list = null;
    target.toolbar = null;
  }

}
