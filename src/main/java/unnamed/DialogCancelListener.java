/*
 * Dialog button handler that closes the dialog it is attached to; it keeps a reference to the tag
 * editor activity but acts only on the dialog.
 */
package unnamed;

import android.content.DialogInterface;

import net.drameza.app.music.activity.TagEditorActivity;

public class DialogCancelListener implements DialogInterface.OnClickListener {
    final TagEditorActivity activity;

    public DialogCancelListener(TagEditorActivity tagEditorActivity) {
        this.activity = tagEditorActivity;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
