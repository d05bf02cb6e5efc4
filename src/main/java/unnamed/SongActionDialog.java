/*
 * Shows a list of action labels in its own layout. Each show builds a fresh ActionListAdapter
 * holding the items and the ActionCallback. The dialog does not close itself on a pick;
 * QueueSongMenuListener, for one, dismisses it through the fragment.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import java.util.List;

import net.drameza.app.music.R;

public class SongActionDialog extends BaseDialog {
    private List<String> items;
    private ActionCallback listener;

    public SongActionDialog(final Context context, final List<String> items, final ActionCallback listener) {
        super(context);
        this.items = items;
        this.listener = listener;
    }

    @Override
    protected View createView() {
        final View view = LayoutInflater.from(getContext()).inflate(R.layout.dl_song_action, null);

        ListView list = ViewFinder.findViewCached(view, R.id.list);
        ActionListAdapter adapter = new ActionListAdapter(getContext());
        adapter.setItems(items);
        adapter.setListener(listener);
        list.setAdapter(adapter);

        return view;
    }
}
