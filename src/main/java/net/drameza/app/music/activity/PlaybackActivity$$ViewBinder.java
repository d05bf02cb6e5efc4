/*
 * Binds PlaybackActivity's eleven view fields and attaches click listeners to its five transport
 * buttons. bind looks up every id with findRequiredView, which throws with the quoted description
 * when the view is missing, and castView converts each view to its field's type. The play, repeat
 * and shuffle buttons are both stored and given listeners, while the previous and next buttons
 * only receive listeners and are never stored. unbind clears the eleven fields, and the listeners
 * stay attached to the views.
 */
package net.drameza.app.music.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import net.drameza.app.music.R;

import unnamed.PlaybackToggleClickListener;
import unnamed.PlaybackRepeatClickListener;
import unnamed.PlaybackShuffleClickListener;
import unnamed.PlaybackPrevClickListener;
import unnamed.PlaybackNextClickListener;

public class PlaybackActivity$$ViewBinder<T extends PlaybackActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_bg, "field 'mImageBlurBG'");
    target.mImageBlurBG = finder.castView(view, R.id.img_bg, "field 'mImageBlurBG'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.visualizer, "field 'mVisualizerView'");
    target.mVisualizerView = finder.castView(view, R.id.visualizer, "field 'mVisualizerView'");
    view = finder.findRequiredView(source, R.id.ci, "field 'mIndicator'");
    target.mIndicator = finder.castView(view, R.id.ci, "field 'mIndicator'");
    view = finder.findRequiredView(source, R.id.pager, "field 'mViewpager'");
    target.mViewpager = finder.castView(view, R.id.pager, "field 'mViewpager'");
    view = finder.findRequiredView(source, R.id.seekbar_progress, "field 'mSeekbar'");
    target.mSeekbar = finder.castView(view, R.id.seekbar_progress, "field 'mSeekbar'");
    view = finder.findRequiredView(source, R.id.tv_curent, "field 'mTextCurrentTime'");
    target.mTextCurrentTime = finder.castView(view, R.id.tv_curent, "field 'mTextCurrentTime'");
    view = finder.findRequiredView(source, R.id.tv_total, "field 'mTextTotalTime'");
    target.mTextTotalTime = finder.castView(view, R.id.tv_total, "field 'mTextTotalTime'");
    view = finder.findRequiredView(source, R.id.btn_play, "field 'mBtnPlay' and method 'toggle'");
    target.mBtnPlay = finder.castView(view, R.id.btn_play, "field 'mBtnPlay'");
    // Each listener is built from the target alone; the lookup descriptions name the activity
    // methods toggle, doRepeatTrack, doShuffle, prev and next.
    view.setOnClickListener(new PlaybackToggleClickListener(target));
    view = finder.findRequiredView(source, R.id.btn_repeat, "field 'mBtnRepeat' and method 'doRepeatTrack'");
    target.mBtnRepeat = finder.castView(view, R.id.btn_repeat, "field 'mBtnRepeat'");
    view.setOnClickListener(new PlaybackRepeatClickListener(target));
    view = finder.findRequiredView(source, R.id.btn_shuffle, "field 'mBtnShuffle' and method 'doShuffle'");
    target.mBtnShuffle = finder.castView(view, R.id.btn_shuffle, "field 'mBtnShuffle'");
    view.setOnClickListener(new PlaybackShuffleClickListener(target));
    // No field is assigned for this button or the next one, so unbind has nothing to clear for
    // them.
    view = finder.findRequiredView(source, R.id.btn_prev, "method 'prev'");
    view.setOnClickListener(new PlaybackPrevClickListener(target));
    view = finder.findRequiredView(source, R.id.btn_next, "method 'next'");
    view.setOnClickListener(new PlaybackNextClickListener(target));
  }

  @Override public void unbind(T target) {
    target.mImageBlurBG = null;
    target.mToolbar = null;
    target.mVisualizerView = null;
    target.mIndicator = null;
    target.mViewpager = null;
    target.mSeekbar = null;
    target.mTextCurrentTime = null;
    target.mTextTotalTime = null;
    target.mBtnPlay = null;
    target.mBtnRepeat = null;
    target.mBtnShuffle = null;
  }
}
