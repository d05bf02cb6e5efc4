/*
 * Shows the songs of the one playlist passed in the launching intent, and lets the user remove
 * songs, re-sort the list in memory or shuffle-play it. The songs field is the list handed to the
 * adapter's section, so each change edits it in place and then notifies the adapter. A reload flag
 * ties the lifecycle together. onPause sets it, and onResume refetches the playlist and its songs
 * when it is set. onSaveInstanceState stores it so onCreate can refetch the playlist by id after a
 * restore.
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
import net.drameza.app.music.model.Playlist;
import net.drameza.app.music.model.Song;
import net.drameza.app.music.view.PlaybarView;

import unnamed.AppUtils;
import unnamed.BaseMusicActivity;
import unnamed.DividerDecoration;
import unnamed.EmptyPlaylistMessage;
import unnamed.InterstitialHelper;
import unnamed.MultiTypeAdapter;
import unnamed.MusicController;
import unnamed.SongPlaylistSection;
import unnamed.SongSelectionListener;

public class PlaylistActivity extends BaseMusicActivity implements PopupMenu.OnMenuItemClickListener, SongSelectionListener {
    /**
     * Final and only cleared and refilled, never replaced, so it stays the object given to
     * SongPlaylistSection.
     */
    private final List<Song> songs = new ArrayList<>();
    /**
     * Null when the intent carries no playlist. Then songs stay empty and the sort popup is never
     * offered.
     */
    private Playlist playlist;
    private MultiTypeAdapter adapter;

    @Bind(R.id.toolbar)
    Toolbar toolbar;

    @Bind(R.id.list)
    RecyclerView list;

    @Bind(R.id.playbar)
    PlaybarView playbarView;

    /**
     * False at first, so the first onResume after onCreate does not load a second time.
     */
    private boolean needsReload = false;

    // Listener for list
    @Override
    public void onRemoveSong(Song song, int position) {
        // Removes from the stored playlist first. If that throws, the local list is left as it was
        // and nothing is notified. position must index songs, e.g. removing the third row passes
        // 2.
        try {
            AppUtils.removeSongFromPlaylist(this, playlist, song);
            songs.remove(position);
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.fab)
    public void shuffleAll() {
        // An empty playlist starts nothing.
        if (songs != null && !songs.isEmpty()) {
            MusicController.playSongsShuffled(this, songs);
        }
    }

    @Override
    public PlaybarView getPlaybar() {
        return this.playbarView;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_instance;
    }

    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Get song list
        playlist = getIntent().getParcelableExtra("playlist");
        if (playlist != null) {
            // invalidated is true when the state was saved after onPause, so the playlist from the
            // intent may be stale and is refetched by its id.
            if (savedInstanceState != null && savedInstanceState.getBoolean("invalidated")) {
                playlist = AppUtils.getPlaylistById(playlist.getId());
            }
            songs.addAll(AppUtils.getPlaylistSongs(this, playlist));

            if (getSupportActionBar() != null) {
                getSupportActionBar().setTitle(playlist.getName());
            }
        }

        // Setup adapter
        adapter = new MultiTypeAdapter()
                .addSection(new SongPlaylistSection(songs, this));

        list.setAdapter(adapter);
        list.addItemDecoration(new DividerDecoration(this, R.id.empty_layout));

        // Set empty message
        adapter.setEmptyFactory(new EmptyPlaylistMessage(this));

        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        list.setLayoutManager(llm);

        InterstitialHelper.showInterstitialWithCount(this, "playlist_detail", 3, "ca-app-pub-0000000000000000/0000000000");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_playlist, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Handles the sort popup: each choice reorders songs in place, with name using Song's natural
     * order and random shuffling. Nothing is written back to the stored playlist. Unknown ids
     * return false and leave the list as it is.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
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
            case R.id.action_sort_random:
                Collections.shuffle(songs);
                break;
            default:
                return false;
        }

        // Notify adapter that the data set has changed.
        adapter.notifyDataSetChanged();
        return true;
    }

    // Shows the sort menu when the sort action is pressed
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Without a playlist every item, the sort action included, goes to the base class.
        if (playlist == null)
            return super.onOptionsItemSelected(item);
        else {
            if (item.getItemId() == R.id.action_sort) {
                // The popup is anchored to the sort action's toolbar view at its end edge, and its
                // choices come back to onMenuItemClick.
                PopupMenu popupMenu = new PopupMenu(this, findViewById(R.id.action_sort), Gravity.END);
                popupMenu.inflate(R.menu.playlist_sort_options);
                popupMenu.setOnMenuItemClickListener(this);
                popupMenu.show();
                return true;
            } else {
                return super.onOptionsItemSelected(item);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        try {
            // The flag is only cleared once the whole reload succeeds, so a failure is retried on
            // the next resume. Clearing and refilling keeps the same list object.
            if (needsReload && playlist != null) {
                playlist = AppUtils.getPlaylistById(playlist.getId());
                songs.clear();
                songs.addAll(AppUtils.getPlaylistSongs(this, playlist));
                adapter.notifyDataSetChanged();
                needsReload = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The playlist may change from the screens opened from here, so the next resume reloads it.
        needsReload = true;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back as invalidated in onCreate; once onPause has run, this value is true.
        outState.putBoolean("invalidated", needsReload);
    }




}
