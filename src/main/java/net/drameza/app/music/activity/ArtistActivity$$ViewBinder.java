package net.drameza.app.music.activity;

import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import net.drameza.app.music.R;
import net.drameza.app.music.view.PlaybarView;

public class ArtistActivity$$ViewBinder<T extends ArtistActivity> implements ViewBinder<T> {
    @Override
    public void bind(final Finder finder, final T target, Object source) {
        View view;
        // Each lookup throws if the layout lacks the id. So R.layout.activity_art must contain the
        // toolbar, collapsing_toolbar, list and playbar views.
        view = (Toolbar) finder.castView((View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
        target.toolbar = (Toolbar) view;
        view = (CollapsingToolbarLayout) finder.castView((View) finder.findRequiredView(source, R.id.collapsing_toolbar, "field 'collapsingToolbar'"), R.id.collapsing_toolbar, "field 'collapsingToolbar'");
        target.collapsingToolbar = (CollapsingToolbarLayout) view;
        view = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.list, "field 'list'"), R.id.list, "field 'list'");
        target.list = (RecyclerView) view;
        view = (PlaybarView) finder.castView((View) finder.findRequiredView(source, R.id.playbar, "field 'playbarView'"), R.id.playbar, "field 'playbarView'");
        target.playbarView = (PlaybarView) view;
    }

    @Override
    public void unbind(T target) {
        // Nulls every bound field so no view reference outlives the binding.
        target.toolbar = null;
        target.collapsingToolbar = null;
        target.list = null;
        target.playbarView = null;
    }
}
