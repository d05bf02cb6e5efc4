package net.drameza.app.music.view;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import net.drameza.app.music.R;

/**
 * Looks up the header's cover image, song title and artist views in the source by id and assigns
 * them to the target's package-visible fields. findRequiredView fails when an id is missing from
 * the inflated layout, and castView converts the found view to the field's type. unbind clears all
 * three references.
 */
public class NavHeaderView$$ViewBinder<T extends net.drameza.app.music.view.NavHeaderView> implements ViewBinder<T> {
  @Override 
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.album_art, "field 'cover'");
    target.cover = finder.castView(view, R.id.album_art, "field 'cover'");
    view = finder.findRequiredView(source, R.id.song_title, "field 'songTitle'");
    target.songTitle = finder.castView(view, R.id.song_title, "field 'songTitle'");
    view = finder.findRequiredView(source, R.id.song_artist, "field 'songArtist'");
    target.songArtist = finder.castView(view, R.id.song_artist, "field 'songArtist'");
  }

  @Override public void unbind(T target) {
    target.cover = null;
    target.songTitle = null;
    target.songArtist = null;
  }
}
