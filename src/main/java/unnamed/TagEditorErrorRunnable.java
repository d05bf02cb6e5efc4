/*
 * Shows the tag-edit error toast and closes the tag editor's progress dialog if it is open; as a
 * Runnable it can be posted to run on the UI thread.
 */
package unnamed;

import android.widget.Toast;

import net.drameza.app.music.R;
import net.drameza.app.music.activity.TagEditorActivity;

public class TagEditorErrorRunnable implements Runnable {
    final TagEditorActivity activity;

    public TagEditorErrorRunnable(TagEditorActivity tagEditorActivity) {
        this.activity = tagEditorActivity;
    }

    public void run() {
        Toast.makeText(this.activity, this.activity.getString(R.string.edit_tags_song_error), Toast.LENGTH_SHORT).show();
        // The null and isShowing checks let this run when no dialog was created or the dialog is
        // already closed.
        if (this.activity.getProgressDialog() != null && this.activity.getProgressDialog().isShowing()) {
            this.activity.getProgressDialog().dismiss();
        }
    }
}
