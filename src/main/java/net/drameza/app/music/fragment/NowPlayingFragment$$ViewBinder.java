/*
 * Butter Knife binder for the three views NowPlayingFragment marks with @Bind. For each view, bind
 * looks it up by id in the source and casts it to the field's type. bind must run before the
 * fragment touches those fields. unbind nulls all three so the fragment keeps no view references.
 */
package net.drameza.app.music.fragment;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import net.drameza.app.music.R;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class NowPlayingFragment$$ViewBinder<T extends net.drameza.app.music.fragment.NowPlayingFragment> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing, and the quoted text names the field in that
    // error.
    view = finder.findRequiredView(source, R.id.imageArtwork, "field 'mImageArtwork'");
    target.mImageArtwork = finder.castView(view, R.id.imageArtwork, "field 'mImageArtwork'");
    view = finder.findRequiredView(source, R.id.textSongTitle, "field 'mTextSongTitle'");
    target.mTextSongTitle = finder.castView(view, R.id.textSongTitle, "field 'mTextSongTitle'");
    view = finder.findRequiredView(source, R.id.textArtistName, "field 'mTextArtistName'");
    target.mTextArtistName = finder.castView(view, R.id.textArtistName, "field 'mTextArtistName'");
  }

  @Override public void unbind(T target) {
    target.mImageArtwork = null;
    target.mTextSongTitle = null;
    target.mTextArtistName = null;
  }
}
