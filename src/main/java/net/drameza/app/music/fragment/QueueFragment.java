/*
 * Shows the MusicController play queue in a ListView through a QueueAdapter. Item clicks go to a
 * QueueItemClickListener built on this fragment. While resumed it is a playback listener and
 * reloads a copy of the queue on every refresh. Accessors let other classes reach the private
 * adapter and the song menu dialog.
 */
package net.drameza.app.music.fragment;

import android.view.View;
import android.widget.ListView;

import java.util.ArrayList;

import butterknife.Bind;

import net.drameza.app.music.R;
import net.drameza.app.music.model.Song;

import unnamed.LayoutFragment;
import unnamed.MusicController;
import unnamed.QueueAdapter;
import unnamed.QueueItemClickListener;
import unnamed.PlaybackListener;
import unnamed.SongActionDialog;

public class QueueFragment extends LayoutFragment implements PlaybackListener {
    private QueueAdapter adapter;
    @Bind(R.id.list)
    ListView list;
    private SongActionDialog songMenu;

    public SongActionDialog getSongMenu() {
        return songMenu;
    }

    public void setSongMenu(SongActionDialog songMenu) {
        this.songMenu = songMenu;
    }

    public QueueAdapter getAdapter() {
        return adapter;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_queue;
    }

    @Override
    protected void initViews(View view) {
        adapter = new QueueAdapter(getActivity());
        adapter.setListener(new QueueItemClickListener(this));
        list.setAdapter(adapter);
    }

    @Override
    public void onRefresh() {
        // A copy, since a tap hands these items back to the service as its new playlist.
        adapter.setItems(new ArrayList<>(MusicController.getQueue()));
    }

    @Override
    public void onSongChanged(Song song) {
    }

    @Override
    public void onResume() {
        super.onResume();
        MusicController.addPlaybackListener(this);
        onRefresh();
    }

    @Override
    public void onPause() {
        super.onPause();
        MusicController.removePlaybackListener(this);
    }
}
