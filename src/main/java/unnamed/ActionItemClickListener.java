/*
 * Click handler for one row of the action list: it keeps the row's position and hands it to the
 * adapter's callback when the row is tapped.
 */
package unnamed;

import android.view.View;

class ActionItemClickListener implements View.OnClickListener {
    final ActionListAdapter adapter;
    final int position;

    ActionItemClickListener(ActionListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The callback is read at click time, so one set after binding still gets the event; with
        // none set, the tap is ignored.
        if (adapter.listener != null) {
            adapter.listener.onMenuAction(position);
        }
    }
}
