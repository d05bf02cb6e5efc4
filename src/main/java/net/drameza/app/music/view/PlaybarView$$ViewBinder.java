package net.drameza.app.music.view;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import net.drameza.app.music.R;

import unnamed.PlaybarNextClickListener;
import unnamed.PlaybarPrevClickListener;
import unnamed.PlaybarToggleClickListener;

/**
 * Binds PlaybarView's cover, title, artist and play-button fields from the source by id, and
 * attaches click listeners to the play, next and previous buttons, each listener built with the
 * target. Next and previous get only a listener, not a field. Each findRequiredView fails if its
 * id is absent, and castView converts the found view to the field's type. unbind nulls the four
 * fields but does not remove the click listeners already set on the views.
 */
public class PlaybarView$$ViewBinder<T extends net.drameza.app.music.view.PlaybarView> implements ViewBinder<T> {
  @Override 
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_cover, "field 'imageCover'");
    target.imageCover = finder.castView(view, R.id.img_cover, "field 'imageCover'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTextTitle'");
    target.mTextTitle = finder.castView(view, R.id.tv_title, "field 'mTextTitle'");
    view = finder.findRequiredView(source, R.id.tv_artist, "field 'mTextArtist'");
    target.mTextArtist = finder.castView(view, R.id.tv_artist, "field 'mTextArtist'");
    view = finder.findRequiredView(source, R.id.btn_play, "field 'btnToggle' and method 'toggle'");
    target.btnToggle = finder.castView(view, R.id.btn_play, "field 'btnToggle'");
    view.setOnClickListener(new PlaybarToggleClickListener(target));
    view = finder.findRequiredView(source, R.id.btn_next, "method 'next'");
    view.setOnClickListener(new PlaybarNextClickListener(target));
    view = finder.findRequiredView(source, R.id.btn_prev, "method 'prev'");
    view.setOnClickListener(new PlaybarPrevClickListener(target));
  }

  @Override public void unbind(T target) {
    target.imageCover = null;
    target.mTextTitle = null;
    target.mTextArtist = null;
    target.btnToggle = null;
  }
}
