/*
 * Base for dialogs whose content view a subclass builds in createView. show and dismiss post
 * ShowDialogTask and DismissDialogTask to the UI thread, and those tasks create and close the
 * dialog field from the shared builder.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

public abstract class BaseDialog {
    private Context context;
    protected AlertDialog.Builder builder;
    protected AlertDialog dialog;

    /**
     * @param context Context
     */
    public BaseDialog(final Context context) {
        this.context = context;
        builder = new AlertDialog.Builder(context);
        // isCancelable is called from the constructor, so an override runs before the subclass's
        // own fields are assigned.
        builder.setCancelable(isCancelable());
    }

    protected abstract View createView();

    protected boolean isCancelable() {
        return true;
    }

    /**
     * The context must be an Activity, since both show and dismiss cast it to reach runOnUiThread.
     */
    public void show() {
        ((Activity) getContext()).runOnUiThread(new ShowDialogTask(this));
    }

    public void dismiss() {
        ((Activity) getContext()).runOnUiThread(new DismissDialogTask(this));
    }

    /**
     * @return Context
     */
    public Context getContext() {
        return context;
    }

}
