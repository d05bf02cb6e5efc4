package unnamed;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import net.drameza.app.music.view.PlaybarView;
import net.drameza.app.music.view.PlaybarView$$ViewBinder;

/**
 * Debounced click listener that moves the bound PlaybarView to the previous item.
 */
public class PlaybarPrevClickListener extends DebouncingOnClickListener {
  final PlaybarView$$ViewBinder binder;
  final PlaybarView view;

  /**
   * The binder is held but not used by this listener.
   */
  public PlaybarPrevClickListener(PlaybarView$$ViewBinder binder, PlaybarView view) {
    this.binder = binder;
    this.view = view;
  }

  @Override
  public void doClick(View v) {
    view.prev();
  }
}
