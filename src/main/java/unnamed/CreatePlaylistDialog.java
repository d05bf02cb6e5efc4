/*
 * Asks for a new playlist name and creates the playlist, optionally seeded with songs. showDialog
 * builds the input, shows an AlertDialog and starts with the Create button disabled. Each text
 * change runs AppUtils.validatePlaylistName and enables Create only for non-empty text with no
 * error. Pressing Create passes the typed name and the songs list, which is null when the dialog
 * was opened through create(view), to AppUtils.createPlaylist.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.support.design.widget.TextInputLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;

import java.util.List;

import net.drameza.app.music.R;
import net.drameza.app.music.model.Song;

public final class CreatePlaylistDialog implements DialogInterface.OnClickListener, TextWatcher {

    private View view;
    private AppCompatEditText editText;
    private AlertDialog dialog;
    private TextInputLayout inputLayout;
    private Context context;
    private List<Song> songs;

    CreatePlaylistDialog(final View view, final List<Song> songs) {
        this.context = view.getContext();
        this.view = view;
        this.songs = songs;
    }

    /**
     * The text watcher registered here reads dialog, which showDialog assigns only once the dialog
     * has been shown.
     */
    private void buildInputs() {
        inputLayout = new TextInputLayout(context);
        editText = new AppCompatEditText(context);
        editText.setInputType(InputType.TYPE_CLASS_TEXT);
        editText.setHint(R.string.hint_playlist_name);
        inputLayout.addView(editText);
        inputLayout.setErrorEnabled(true);
        editText.addTextChangedListener(this);
    }

    public static void create(final View view) {
        CreatePlaylistDialog.create(view, null);
    }

    public static void create(final View view, final List<Song> songs) {
        new CreatePlaylistDialog(view, songs).showDialog();
    }

    final void showDialog() {
        buildInputs();
        dialog = new AlertDialog.Builder(context).setTitle(R.string.header_create_playlist)
                .setView(inputLayout)
                .setPositiveButton(R.string.action_create, this)
                .setNegativeButton(R.string.action_cancel, this)
                .show();
        // Buttons exist only after show, so the starting disabled state and its grey color are set
        // here rather than on the builder.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.secondary_text_disabled_material_light));
        // The layout's own side padding is subtracted so the field's total inset equals
        // alert_padding; for example, alert_padding 24px and layout padding 4px give the parent
        // 20px on that side.
        int padding = (int) context.getResources().getDimension(R.dimen.alert_padding);
        ((View) inputLayout.getParent()).setPadding(padding - inputLayout.getPaddingLeft(), padding, padding - inputLayout.getPaddingRight(), inputLayout.getPaddingBottom());
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Cancel shares this listener, so only the positive button creates a playlist.
        if (which == AlertDialog.BUTTON_POSITIVE) {
            AppUtils.createPlaylist(view, editText.getText().toString(), songs);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // A null result means the name passed; a non-null one is shown as the field error, and the
        // length check keeps Create disabled for empty text even without an error.
        String error = AppUtils.validatePlaylistName(context, s.toString());
        inputLayout.setError(error);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(error == null && s.length() > 0);
        if (error == null && s.length() > 0) {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(context, R.color.accent_color));
        } else {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.secondary_text_disabled_material_light));
        }
    }
}
