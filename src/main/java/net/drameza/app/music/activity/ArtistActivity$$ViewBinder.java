/*
 * Fills ArtistActivity's toolbar, collapsing toolbar, list and playbar fields from views looked up
 * by id in source, and resets all four to null in unbind. ArtistActivity.onCreate reads
 * collapsingToolbar and list directly, so bind must have run before that point.
 */
package net.drameza.app.music.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import net.drameza.app.music.R;

public class ArtistActivity$$ViewBinder<T extends ArtistActivity> implements ViewBinder<T> {
    @Override
    public void bind(final Finder finder, final T target, Object source) {
        View view;
        // Each view is looked up as required and then cast to the field's declared type, and the
        // quoted text names the field in the failure message.
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.collapsing_toolbar, "field 'collapsingToolbar'");
        target.collapsingToolbar = finder.castView(view, R.id.collapsing_toolbar, "field 'collapsingToolbar'");
        view = finder.findRequiredView(source, R.id.list, "field 'list'");
        target.list = finder.castView(view, R.id.list, "field 'list'");
        view = finder.findRequiredView(source, R.id.playbar, "field 'playbarView'");
        target.playbarView = finder.castView(view, R.id.playbar, "field 'playbarView'");
    }

    @Override
    public void unbind(T target) {
        target.toolbar = null;
        target.collapsingToolbar = null;
        target.list = null;
        target.playbarView = null;
    }
}
