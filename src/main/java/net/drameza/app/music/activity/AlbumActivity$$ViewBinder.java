/*
 * Binds AlbumActivity's toolbar, list and playbar fields to views found by id in source, and sets
 * them back to null in unbind.
 */
package net.drameza.app.music.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import net.drameza.app.music.R;

public class AlbumActivity$$ViewBinder<T extends AlbumActivity> implements ViewBinder<T> {
    @Override
    public void bind(final Finder finder, final T target, Object source) {
        View view;
        // Each view is looked up as required and cast to the field's type, and the quoted text
        // names the field in the failure message.
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.list, "field 'list'");
        target.list = finder.castView(view, R.id.list, "field 'list'");
        view = finder.findRequiredView(source, R.id.playbar, "field 'playbarView'");
        target.playbarView = finder.castView(view, R.id.playbar, "field 'playbarView'");
    }

    @Override
    public void unbind(T target) {
        // unbind clears the same three fields that bind set.
        target.toolbar = null;
        target.list = null;
        target.playbarView = null;
    }
}
