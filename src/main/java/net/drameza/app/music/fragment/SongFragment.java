/*
 * Lists every song from AppUtils in a vertical RecyclerView and lets the user reorder the list
 * from an options menu. The songs list is passed to SongSection once and after that is only
 * changed in place, followed by notifyDataSetChanged. While resumed, the fragment is registered as
 * a playback-finished callback. Each callback, and each resume, reloads the list from AppUtils in
 * library order, so a sort the user chose is lost.
 */
package net.drameza.app.music.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import butterknife.Bind;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.drameza.app.music.R;
import net.drameza.app.music.model.Song;

import unnamed.EmptyViewFactory;
import unnamed.AppUtils;
import unnamed.DividerDecoration;
import unnamed.LayoutFragment;
import unnamed.MultiTypeAdapter;
import unnamed.LibraryRefreshCallback;
import unnamed.SongSection;

public class SongFragment extends LayoutFragment implements LibraryRefreshCallback {
    /**
     * Final, so refreshes and sorts change its contents and never replace the list object.
     */
    private final List<Song> songs = new ArrayList<>();
    @Bind(R.id.list)
    RecyclerView list;
    private MultiTypeAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.list;
    }

    @Override
    protected void initViews(View view) {
        int padding = (int) getActivity().getResources().getDimension(R.dimen.global_padding);
        // The padding is converted to whole pixels and set on the sides only, leaving the top and
        // bottom at zero.
        view.setPadding(padding, 0, padding, 0);
        songs.addAll(AppUtils.getSongs());
        adapter = new MultiTypeAdapter();
        adapter.addSection(new SongSection(songs, true));
        adapter.setEmptyFactory(new EmptyViewFactory(getActivity()));
        list.addItemDecoration(new DividerDecoration(getActivity(), R.id.empty_layout));
        list.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        list.setLayoutManager(layoutManager);
    }

    @Override
    public void onFinished() {
        try {
            // Clears and refills the same list object that was passed to the adapter section.
            songs.clear();
            songs.addAll(AppUtils.getSongs());
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The fragment asks for an options menu once the activity exists. Without this call,
        // onCreateOptionsMenu is never invoked for a fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.song_sort_options, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_sort_random:
                // Each case reorders songs in place. Collections.sort without a comparator uses
                // Song's natural ordering, which requires Song to be Comparable.
                Collections.shuffle(songs);
                break;

            case R.id.action_sort_name:
                Collections.sort(songs);
                break;

            case R.id.action_sort_artist:
                Collections.sort(songs, Song.artistComparator);
                break;

            case R.id.action_sort_album:
                Collections.sort(songs, Song.albumComparator);
                break;

            case R.id.action_sort_date_added:
                Collections.sort(songs, Song.dateAddedComparator);
                break;

            // Returns false for ids this fragment does not handle, so the host can process them.
            default:
                return false;
        }
        // Reached only after one of the sort cases, and redraws the reordered list.
        adapter.notifyDataSetChanged();
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        AppUtils.unregisterListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        AppUtils.registerListener(this);
        // Reloading on resume catches changes to the library made while the fragment was not
        // registered.
        onFinished();
    }

}
