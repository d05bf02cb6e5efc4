/*
 * Renames a playlist through the shared edit-name layout. createView fills the field with the
 * current name, focuses it, posts a keyboard task and binds Enter, OK and Cancel. OK and Enter run
 * save, which ignores empty text. When AppUtils.validatePlaylistName returns a message, save shows
 * it as a toast. Otherwise it calls AppUtils.renamePlaylist and closes.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import net.drameza.app.music.R;
import net.drameza.app.music.model.Playlist;

public class RenamePlaylistDialog extends BaseDialog {

    private Playlist playlist;
    /**
     * Package-visible so ShowKeyboardTask can reach it; it stays null until createView runs, so
     * save needs the view built first.
     */
    AppCompatEditText input;
    InputMethodManager inputMethod;

    /**
     * @param context {@link Context}
     * @param playlist {@link Playlist}
     */
    public RenamePlaylistDialog(final Context context, final Playlist playlist) {
        super(context);
        this.playlist = playlist;
        inputMethod = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    final void save() {
        if (!TextUtils.isEmpty(input.getText().toString())) {
            // A null result means the name passed; on an error the dialog stays open so the name
            // can be edited.
            String error = AppUtils.validatePlaylistName(getContext(), input.getText().toString());
            if (error != null) {
                Toast.makeText(getContext(), error, Toast.LENGTH_SHORT).show();
            } else {
                AppUtils.renamePlaylist(getContext(), playlist, input.getText().toString());
                this.dismiss();
            }
        }
    }

    /** {@inheritDoc} */
    @Override
    protected View createView() {
        final View view = LayoutInflater.from(getContext()).inflate(R.layout.dl_edit_name, null);
        TextView title = ViewFinder.findViewCached(view, R.id.title_action);
        title.setText(getContext().getString(R.string.hint_playlist_name));

        input = ViewFinder.findViewCached(view, R.id.txt_playlist_name);
        // Pre-filling means pressing OK without edits submits the current name to validation.
        input.setText(playlist.getName());
        input.setFocusable(true);
        input.setFocusableInTouchMode(true);
        input.requestFocus();
        // Posted so the keyboard is requested only after the field is attached.
        input.post(new ShowKeyboardTask(this));

        input.setOnEditorActionListener(new RenamePlaylistEditorListener(this));
        // Bind buttons
        ViewFinder.findViewCached(view, R.id.btn_cancel).setOnClickListener(new RenamePlaylistCancelListener(this));
        ViewFinder.findViewCached(view, R.id.btn_ok).setOnClickListener(new RenamePlaylistOkListener(this));
        return view;
    }
}
