/*
 * Prompts for a name under which an equalizer preset is saved. createView inflates the shared
 * edit-name layout, focuses the field, posts a task that raises the keyboard, and wires Enter, OK
 * and Cancel. OK and Enter both reach save. save ignores empty text and shows a toast for a name
 * PresetDatabase already holds. Otherwise it hands the name to the NameCallback and closes the
 * dialog.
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

public class EqualizerNameDialog extends BaseDialog {
    private PresetDatabase store;
    private NameCallback listener;
    /**
     * Assigned in createView, so save and the keyboard task rely on the view having been built
     * first.
     */
    AppCompatEditText input;

    InputMethodManager inputMethod;

    public EqualizerNameDialog(final Context context, NameCallback listener) {
        super(context);
        store = PresetDatabase.getInstance(context);
        this.listener = listener;

        inputMethod = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    final void save() {
        if (!TextUtils.isEmpty(input.getText().toString())) {

            if (store.presetExists(input.getText().toString())) {
                Toast.makeText(getContext(), getContext().getString(R.string.eq_exist_name), Toast.LENGTH_SHORT).show();
            } else {
                // The dialog still closes when no callback was given, and the name is then
                // dropped.
                if (listener != null) {
                    listener.onNameSelected(input.getText().toString());
                }
                dismiss();
            }
        }
    }

    /** {@inheritDoc} */
    @Override
    protected View createView() {
        final View view = LayoutInflater.from(getContext()).inflate(R.layout.dl_edit_name, null);
        TextView title = ViewFinder.findViewCached(view, R.id.title_action);
        title.setText(getContext().getString(R.string.eq_name));

        input = ViewFinder.findViewCached(view, R.id.txt_playlist_name);
        input.setFocusable(true);
        input.setFocusableInTouchMode(true);
        input.requestFocus();
        // Posting defers the keyboard request until the field is attached and focused, instead of
        // asking before the view is in a window.
        input.post(new ShowEqualizerKeyboardTask(this));
        input.setOnEditorActionListener(new EqualizerEditorActionListener(this));

        // Bind buttons
        ViewFinder.findViewCached(view, R.id.btn_cancel).setOnClickListener(new EqualizerCancelListener(this));
        ViewFinder.findViewCached(view, R.id.btn_ok).setOnClickListener(new EqualizerOkListener(this));
        return view;
    }
}
