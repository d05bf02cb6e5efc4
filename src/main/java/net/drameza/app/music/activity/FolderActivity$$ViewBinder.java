/*
 * Fills FolderActivity's list, toolbar and play bar fields from a view source, and sends clicks on
 * the fab to a FolderShuffleClickListener whose description names shuffleAll. unbind clears the
 * three fields but leaves the click listener in place. bind must run before the activity reads
 * these fields.
 */
package net.drameza.app.music.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import net.drameza.app.music.R;

import unnamed.FolderShuffleClickListener;

public class FolderActivity$$ViewBinder<T extends FolderActivity> implements ViewBinder<T> {
    @Override public void bind(Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.list, "field 'list'");
        target.list = finder.castView(view, R.id.list, "field 'list'");
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.playbar, "field 'playbarView'");
        target.playbarView = finder.castView(view, R.id.playbar, "field 'playbarView'");
        view = finder.findRequiredView(source, R.id.fab, "method 'shuffleAll'");
        view.setOnClickListener(new FolderShuffleClickListener(target));
    }

    @Override public void unbind(T target) {
        target.list = null;
        target.toolbar = null;
        target.playbarView = null;
    }
}
