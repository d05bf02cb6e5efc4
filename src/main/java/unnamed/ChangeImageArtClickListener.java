/*
 * Debounced click handler, built from a tag-editor binder and its activity, that asks the activity
 * to change the cover art, with DebouncingOnClickListener dropping rapid repeat taps before
 * doClick runs.
 */
package unnamed;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import net.drameza.app.music.activity.TagEditorActivity;
import net.drameza.app.music.activity.TagEditorActivity$$ViewBinder;

public class ChangeImageArtClickListener extends DebouncingOnClickListener {
    final TagEditorActivity$$ViewBinder binder;
        final TagEditorActivity activity;

        public ChangeImageArtClickListener(TagEditorActivity$$ViewBinder binder, TagEditorActivity
        activity) {
            this.binder = binder;
            this.activity = activity;
        }

        public void doClick(View view) {
            this.activity.changeImageArt();
        }
}
