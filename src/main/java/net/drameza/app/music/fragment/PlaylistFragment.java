/*
 * Lists all playlists in a vertical RecyclerView. A MultiTypeAdapter holds three sections: the
 * playlists, a spacer row and an empty-view section. While resumed, the fragment is registered
 * with AppUtils as a playlist item listener and as a playback-finished callback, and onPause
 * undoes both. Playlist edits reach the adapter as single-item notifications, while a finished
 * playback or a general change redraws the whole list.
 */
package net.drameza.app.music.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import net.drameza.app.music.R;
import net.drameza.app.music.model.Playlist;

import unnamed.AppUtils;
import unnamed.DividerDecoration;
import unnamed.LayoutFragment;
import unnamed.MultiTypeAdapter;
import unnamed.LibraryRefreshCallback;
import unnamed.PlaylistSection;
import unnamed.PlaylistEmptyView;
import unnamed.PlaylistItemListener;
import unnamed.SpacerSection;

public class PlaylistFragment extends LayoutFragment implements LibraryRefreshCallback, PlaylistItemListener {
    @Bind(R.id.list)
    RecyclerView list;
    private MultiTypeAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.list;
    }

    @Override
    protected void initViews(View view) {
        // The dimension is truncated to whole pixels and applied to the left and right only.
        int padding = (int) getActivity().getResources().getDimension(R.dimen.global_padding);
        view.setPadding(padding, 0, padding, 0);
        adapter = new MultiTypeAdapter();
        adapter.addSection(new PlaylistSection(AppUtils.getPlaylists(), true));
        adapter.addSection(new SpacerSection(3574, (int) getResources().getDimension(R.dimen.list_height)));
        adapter.setEmptyFactory(new PlaylistEmptyView(this, getActivity()));
        list.addItemDecoration(new DividerDecoration(getActivity(),R.id.instance_blank, R.id.empty_layout));
        list.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        list.setLayoutManager(layoutManager);
    }

    @Override
    public void onPlaylistRemoved(Playlist playlist, int position) {
        adapter.notifyItemRemoved(position);
    }


    @Override
    public void onPlaylistAdded(Playlist playlist, int position) {
        adapter.notifyItemInserted(position);
        // The visible range comes from the adapter positions of the first and last child views
        // that are attached.
        int firstPosition = list.getChildAdapterPosition(list.getChildAt(0));
        int lastPosition = list.getChildAdapterPosition(list.getChildAt(list.getChildCount() - 1));
        // Scrolls only when position is outside that range. For example, with rows 4 to 10
        // visible, position 12 is scrolled to the top edge with zero offset.
        if (position < firstPosition || position > lastPosition) {
            ((LinearLayoutManager) list.getLayoutManager()).scrollToPositionWithOffset(position, 0);
        }
    }

    @Override
    public void onChanged() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onFinished() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The casts choose which unregister overload runs, because the fragment implements both
        // listener types. The same holds for the register calls in onResume.
        AppUtils.unregisterListener((PlaylistItemListener) this);
        AppUtils.unregisterListener((LibraryRefreshCallback) this);
    }

    @Override
    public void onResume() {
        super.onResume();
        AppUtils.registerListener((PlaylistItemListener) this);
        AppUtils.registerListener((LibraryRefreshCallback) this);
        // A full redraw on resume picks up changes made while the fragment was unregistered.
        onFinished();
    }

}
