/*
 * Relays a click on the play bar to PlaybarView.toggle; the Butter Knife base class debounces
 * clicks before calling doClick.
 */
package unnamed;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import net.drameza.app.music.view.PlaybarView;

public class PlaybarToggleClickListener extends DebouncingOnClickListener {
  final PlaybarView view;

  public PlaybarToggleClickListener(PlaybarView view) {
    this.view = view;
  }

  @Override
  public void doClick(View v) {
    view.toggle();
  }
}
