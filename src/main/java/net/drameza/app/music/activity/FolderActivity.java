/*
 * Lists the songs of the folder passed in the launching intent, with a sort menu, a floating
 * action that queues the songs, and a play bar. onCreate builds the song list, wraps it in a
 * MultiTypeAdapter section and sets up the RecyclerView. The same songs list is later reordered by
 * onMenuItemClick and refilled in place by onFinished. While resumed, the activity is registered
 * with AppUtils as a LibraryRefreshCallback, and each resume refreshes the list.
 */
package net.drameza.app.music.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.Bind;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.drameza.app.music.R;
import net.drameza.app.music.model.Folder;
import net.drameza.app.music.model.Song;
import net.drameza.app.music.view.PlaybarView;

import unnamed.AppUtils;
import unnamed.BaseMusicActivity;
import unnamed.DividerDecoration;
import unnamed.FolderEmptyTextProvider;
import unnamed.InterstitialHelper;
import unnamed.MultiTypeAdapter;
import unnamed.MusicController;
import unnamed.LibraryRefreshCallback;
import unnamed.SongSection;

public class FolderActivity extends BaseMusicActivity implements PopupMenu.OnMenuItemClickListener, LibraryRefreshCallback {

    @Bind(R.id.list) RecyclerView list;
    @Bind(R.id.toolbar) Toolbar toolbar;
    @Bind(R.id.playbar) PlaybarView playbarView;

    private MultiTypeAdapter adapter;
    /**
     * Created once in onCreate and handed to the adapter section; sorting and refreshing change
     * this same list object rather than replacing it.
     */
    private List<Song> songs;
    /**
     * Null when the intent carried no folder extra; then the list starts empty and the sort popup
     * is never offered.
     */
    private Folder folder;

    public Folder getFolder(){
        return folder;
    }

    @Override protected int getLayoutResId() {
        return R.layout.activity_instance;
    }

    @Override public Toolbar getToolbar() {
        return toolbar;
    }

    @Override public PlaybarView getPlaybar() {
        return playbarView;
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The "folder" extra is optional: without it the title is left unchanged and an empty list
        // is used.
        folder = getIntent().getParcelableExtra("folder");
        if (folder != null) {
            songs = AppUtils.getFolderSongs(folder);
            // The action bar may be absent, so the title is set only when one exists.
            if (getSupportActionBar() != null) {
                getSupportActionBar().setTitle(folder.getName());
            }
        } else {
            songs = new ArrayList<Song>();
        }

        adapter = new MultiTypeAdapter();
        // A single section holds every song.
        adapter.addSection(new SongSection(songs, true));
        adapter.setEmptyFactory(new FolderEmptyTextProvider(this, this));
        list.setAdapter(adapter);
        list.addItemDecoration(new DividerDecoration(this, R.id.empty_layout));

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        list.setLayoutManager(layoutManager);
        InterstitialHelper.showInterstitialWithCount(this, "folder_detail", 3, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
    }

    @Override public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_playlist, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Reorders songs in place and redraws the list; an unknown item id returns false without
     * redrawing. The no-argument sort uses Song's natural ordering, so Song must be Comparable.
     */
    @Override public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_sort_random:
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

            default:
                return false;
        }

        adapter.notifyDataSetChanged();
        return true;
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;
        // With no folder, every item, including the sort action, goes to the base class.
        if (folder == null) {
            handled = super.onOptionsItemSelected(item);
        } else {
            switch (item.getItemId()) {
                case R.id.action_sort:
                    // The popup is anchored to the toolbar's sort view at its end edge and reports
                    // choices to onMenuItemClick.
                    PopupMenu popup = new PopupMenu(this, findViewById(R.id.action_sort), Gravity.END);
                    popup.inflate(R.menu.playlist_sort_options);
                    popup.setOnMenuItemClickListener(this);
                    popup.show();
                    handled = true;
                    break;
                default:
                    handled = super.onOptionsItemSelected(item);
                    break;
            }
        }
        return handled;
    }

    /**
     * Unregistering here means finish events that occur while paused are not received.
     */
    @Override public void onPause() {
        super.onPause();
        AppUtils.unregisterListener(this);
    }

    /**
     * The callback is registered only between onResume and onPause. Events missed while paused are
     * never delivered, so onResume calls onFinished once itself to bring the list up to date.
     */
    @Override public void onResume() {
        super.onResume();
        AppUtils.registerListener(this);
        onFinished();
    }

    /**
     * Refills the existing list from the folder instead of assigning a new one, keeping the object
     * set up in onCreate. Any failure is printed, and the list may then be left cleared.
     */
    @Override public void onFinished() {
        try {
            songs.clear();
            songs.addAll(AppUtils.getFolderSongs(folder));
            adapter.notifyDataSetChanged();
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Hands the current songs, in their current order, to MusicController.playSongsShuffled; a null or
     * empty list does nothing.
     */
    @OnClick(R.id.fab) public void shuffleAll() {
        if (songs != null && !songs.isEmpty()) {
            MusicController.playSongsShuffled(this, songs);
        }
    }
}
