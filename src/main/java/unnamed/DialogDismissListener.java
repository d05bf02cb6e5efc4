/*
 * Dialog button handler that dismisses its dialog whichever button was pressed; the tag editor
 * activity it stores is not touched by the click.
 */
package unnamed;

import android.content.DialogInterface;

import net.drameza.app.music.activity.TagEditorActivity;

public class DialogDismissListener implements DialogInterface.OnClickListener {
    final TagEditorActivity activity;

    public DialogDismissListener(TagEditorActivity tagEditorActivity) {
        this.activity = tagEditorActivity;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
