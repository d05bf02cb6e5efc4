package net.drameza.app.music.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import net.drameza.app.music.R;
import net.drameza.app.music.view.PlaybarView;

public class AlbumActivity$$ViewBinder<T extends AlbumActivity> implements ViewBinder<T> {
    @Override
    public void bind(final Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws if the layout has no view with the id. The string names the
        // field in that error.
        view = (Toolbar) finder.castView((View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
        target.toolbar = (Toolbar) view;
        view = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.list, "field 'list'"), R.id.list, "field 'list'");
        target.list = (RecyclerView) view;
        view = (PlaybarView) finder.castView((View) finder.findRequiredView(source, R.id.playbar, "field 'playbarView'"), R.id.playbar, "field 'playbarView'");
        target.playbarView = (PlaybarView) view;
    }

    @Override
    public void unbind(T target) {
        // Clears the view references so the activity does not keep them after unbinding.
        target.toolbar = null;
        target.list = null;
        target.playbarView = null;
    }
}
