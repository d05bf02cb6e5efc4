/*
 * Connects a TagEditorActivity to its layout through ButterKnife: bind looks up nine views by id
 * and casts each into the matching field of the target, then puts a click listener on the floating
 * button, and unbind sets those nine fields back to null. Every lookup is required, so a missing
 * id or a view of the wrong type makes bind fail with the quoted field or method name in the
 * error.
 */
package net.drameza.app.music.activity;

import android.view.View;

import butterknife.ButterKnife;

import net.drameza.app.music.R;

import unnamed.ChangeImageArtClickListener;

public class TagEditorActivity$$ViewBinder<T extends net.drameza.app.music.activity.TagEditorActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // R.id.backdrop lands in mCoverArt, the image view that later shows artwork or a cropped
    // picture.
    view = finder.findRequiredView(source, R.id.backdrop, "field 'mCoverArt'");
    target.mCoverArt = finder.castView(view, R.id.backdrop, "field 'mCoverArt'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.ed_title, "field 'edTitle'");
    target.edTitle = finder.castView(view, R.id.ed_title, "field 'edTitle'");
    view = finder.findRequiredView(source, R.id.ed_artist, "field 'edArtist'");
    target.edArtist = finder.castView(view, R.id.ed_artist, "field 'edArtist'");
    view = finder.findRequiredView(source, R.id.ed_album, "field 'edAlbum'");
    target.edAlbum = finder.castView(view, R.id.ed_album, "field 'edAlbum'");
    view = finder.findRequiredView(source, R.id.ed_composer, "field 'edComposer'");
    target.edComposer = finder.castView(view, R.id.ed_composer, "field 'edComposer'");
    view = finder.findRequiredView(source, R.id.ed_genre, "field 'edGenre'");
    target.edGenre = finder.castView(view, R.id.ed_genre, "field 'edGenre'");
    view = finder.findRequiredView(source, R.id.ed_comment, "field 'edComment'");
    target.edComment = finder.castView(view, R.id.ed_comment, "field 'edComment'");
    // The year field uses id R.id.year rather than the ed_ prefix the other text fields use.
    view = finder.findRequiredView(source, R.id.year, "field 'edYear'");
    target.edYear = finder.castView(view, R.id.year, "field 'edYear'");
    // The fab is found but not stored in a field; it only gets the listener, built from this
    // binder and the target.
    view = finder.findRequiredView(source, R.id.fab, "method 'changeImageArt'");
    view.setOnClickListener(
      new ChangeImageArtClickListener(this, target)
        );
  }

  @Override
  public void unbind(T target) {
    target.mCoverArt = null;
    target.toolbar = null;
    target.edTitle = null;
    target.edArtist = null;
    target.edAlbum = null;
    target.edComposer = null;
    target.edGenre = null;
    target.edComment = null;
    target.edYear = null;
  }
}
