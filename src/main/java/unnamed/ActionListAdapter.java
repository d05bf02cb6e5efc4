/*
 * Binds a list of action titles to rows and sends row taps to one shared callback through
 * ActionItemClickListener, which gets this adapter and the row index.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import net.drameza.app.music.R;

public class ActionListAdapter extends BaseListAdapter<String> {
    /**
     * Read by ActionItemClickListener on each click and may stay null, in which case taps do
     * nothing.
     */
    ActionCallback listener;

    public void setListener(ActionCallback callback) {
        this.listener = callback;
    }

    public ActionListAdapter(Context context) {
        super(context, R.layout.item_action);
    }

    public View getView(final int pos, View convertView, ViewGroup parent) {
        // Recycled rows are reused, and only a fresh row is inflated.
        if(convertView == null) {
            convertView = LayoutInflater.from(this.getContext()).inflate(R.layout.item_action, null, false);
        }

        ((TextView)ViewFinder.findViewCached(convertView, R.id.action_title)).setText(getItem(pos));
        // A new listener is attached on every bind so that a recycled row reports its current
        // position, not the one it had before.
        convertView.setOnClickListener(new ActionItemClickListener(this, pos));
        return convertView;
    }
}
