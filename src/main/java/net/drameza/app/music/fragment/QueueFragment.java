/*
 * Shows the MusicController play queue in a ListView through a QueueAdapter. Item clicks go to a
 * QueueItemClickListener built on this fragment. Static accessors let other classes reach the
 * private adapter and the queue-source dialog. setQueueSource returns the value it stored, so a
 * call can be chained.
 */
package net.drameza.app.music.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.Bind;

import net.drameza.app.music.R;

import unnamed.LayoutFragment;
import unnamed.MusicController;
import unnamed.QueueAdapter;
import unnamed.QueueItemClickListener;
import unnamed.SongActionDialog;

public class QueueFragment extends LayoutFragment {
    private QueueAdapter adapter;
    @Bind(R.id.list)
    ListView list;
    private SongActionDialog queueSource;

    public static SongActionDialog getQueueSource(QueueFragment fragment) {
        return fragment.queueSource;
    }

    public static SongActionDialog setQueueSource(QueueFragment fragment, SongActionDialog queueSource) {
        fragment.queueSource = queueSource;
        return queueSource;
    }

    public static QueueAdapter getAdapter(QueueFragment fragment) {
        return fragment.adapter;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_queue;
    }

    @Override
    protected void initViews(View view) {
        adapter = new QueueAdapter(getActivity());
        // The queue is read once, when the views are built. Nothing in this class reloads it
        // later.
        adapter.setItems(MusicController.getQueue());
        adapter.setListener(new QueueItemClickListener(this));
        list.setAdapter(adapter);
    }
}
