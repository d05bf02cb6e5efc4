/*
 * Searches albums, artists, folders, songs and playlists with one case-insensitive substring query
 * and shows the matches in sections of a grid adapter, each filter filling one result list.
 * Queries come from the toolbar SearchView and from search intents; play-from-search intents also
 * start playback of the best match. The static lastQuery outlives the activity, so reopening the
 * screen replays it, and back and home clear it. While resumed, the activity is registered with
 * AppUtils and keeps the playlists section in step as playlists are added or removed.
 */
package net.drameza.app.music.activity;

import android.app.SearchManager;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.Bind;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.drameza.app.music.R;
import net.drameza.app.music.model.Album;
import net.drameza.app.music.model.Artist;
import net.drameza.app.music.model.Folder;
import net.drameza.app.music.model.Playlist;
import net.drameza.app.music.model.Song;

import unnamed.ActivityLauncher;
import unnamed.AlbumSection;
import unnamed.AppUtils;
import unnamed.ArtistSection;
import unnamed.BaseMusicActivity;
import unnamed.ColumnCalculator;
import unnamed.DividerDecoration;
import unnamed.EmptySearchMessage;
import unnamed.FolderSection;
import unnamed.HeaderSection;
import unnamed.InterstitialHelper;
import unnamed.MultiTypeAdapter;
import unnamed.MusicController;
import unnamed.PlaylistSection;
import unnamed.PlaylistItemListener;
import unnamed.SearchSpanSizeLookup;
import unnamed.SongSection;
import unnamed.SpacingItemDecoration;

public class SearchActivity extends BaseMusicActivity implements SearchView.OnQueryTextListener, PlaylistItemListener {

    /**
     * Raw, untrimmed text of the last search. It is static, so every instance shares it and it
     * stays after the activity closes.
     */
    private static String lastQuery = null;
    /**
     * Result lists, each given to its adapter section in onCreate and only cleared and refilled by
     * search.
     */
    private final List<Playlist> playlists = new ArrayList<>();
    private final List<Song> songs = new ArrayList<>();
    private final List<Album> albums = new ArrayList<>();
    private final List<Artist> artists = new ArrayList<>();
    private final List<Folder> folders = new ArrayList<>();

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.list)
    RecyclerView list;

    private SearchView searchView;
    private MultiTypeAdapter adapter;

    public MultiTypeAdapter getAdapter() {
        return adapter;
    }

    public void search(CharSequence filterText) {
        // Matching uses the trimmed lower-case text while lastQuery keeps the text as typed, e.g.
        // " Rock " matches with "rock" but is stored as " Rock ".
        String query = filterText.toString().trim().toLowerCase();
        lastQuery = filterText.toString();

        // Every filter only appends, so the old results must go first.
        clearResults();

        // A blank query, such as only spaces, leaves all lists empty, and the adapter then shows
        // its empty message.
        if (!query.isEmpty()) {
            // Albums and artists are filtered before songs because filterSongs adds the albums and
            // artists of matching songs and then sorts those lists, so one sort covers both
            // sources.
            filterAlbums(query);

            filterArtists(query);

            filterFolders(query);

            filterSongs(query);

            filterPlaylists(query);
        }
        adapter.notifyDataSetChanged();
    }

    private void filterAlbums(String query) {
        for (Album album : AppUtils.getAlbums()) {
            // An album matches on its own name or on its artist's name.
            if (album.getName().toLowerCase().contains(query) || album.getArtist().toLowerCase().contains(query)) {
                albums.add(album);
            }
        }
    }

    private void filterArtists(String query) {
        for (Artist artist : AppUtils.getArtists()) {
            if (artist.getName().toLowerCase().contains(query)) {
                artists.add(artist);
            }
        }
    }

    private void filterFolders(String query) {
        for (Folder folder : AppUtils.getFolders()) {
            if (folder.getName().toLowerCase().contains(query)) {
                folders.add(folder);
            }
        }
    }

    private void filterSongs(String query) {
        for (Song song : AppUtils.getSongs()) {
            if (song.getTitle().toLowerCase().contains(query)
                    || song.getArtist().toLowerCase().contains(query)
                    || song.getAlbum().toLowerCase().contains(query)) {

                songs.add(song);

                // A matching song also brings in its album and artist, unless the lookup gives
                // null or the list already contains it by equals. E.g. "blue" matching a song on
                // album X adds X even though X's name lacks "blue".
                Album album = AppUtils.getAlbumById(song.getAlbumId());
                if (album != null && !albums.contains(album)) {
                    this.albums.add(album);
                }

                Artist artist = AppUtils.getArtistById(song.getArtistId());
                if (artist != null && !this.artists.contains(artist)) {
                    this.artists.add(artist);
                }
            }
        }
        // Songs and playlists keep library order; only these three lists are sorted.
        Collections.sort(folders);
        Collections.sort(albums);
        Collections.sort(artists);
    }

    private void filterPlaylists(String query) {
        for (Playlist playlist : AppUtils.getPlaylists()) {
            if (playlist.getName().toLowerCase().contains(query)) {
                playlists.add(playlist);
            }
        }

    }

    private void clearResults() {
        albums.clear();
        artists.clear();
        folders.clear();
        songs.clear();
        playlists.clear();
    }

    public static String getLastQuery() {
        return lastQuery;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_search, menu);

        searchView = (SearchView) menu.findItem(R.id.search).getActionView();
        searchView.setOnQueryTextListener(this);
        searchView.setIconified(false);
        searchView.setQueryHint(Html.fromHtml("<font color = #ffffff>"
                + getResources().getString(R.string.header_search_hint) + "</font>"));

        // Restore the last query or focus on search view
        if (lastQuery != null && !lastQuery.isEmpty()) {
            // Submitting the saved query (second argument true) goes through onQueryTextSubmit,
            // which searches again and drops focus.
            searchView.setQuery(lastQuery, true);
        } else {
            searchView.requestFocus();
        }

        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Every keystroke reruns the full search over all five libraries.
        this.search(newText);
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        this.search(query);

        // To close keyboard
        searchView.clearFocus();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;

        switch (item.getItemId()) {
            case R.id.search:
                // Only before Lollipop does the item also start the system search request; from
                // Lollipop on it is just reported handled.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    onSearchRequested();
                }
                break;

            case android.R.id.home:
                // Home forgets the query so the next visit starts blank, then opens the main
                // screen.
                lastQuery = null;
                ActivityLauncher.launchMain(this);
                break;

            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

    private void handleIntent(Intent intent) {
        if (intent == null)
            return;

        // Plain search intents only fill the results.
        if (Intent.ACTION_SEARCH.equals(intent.getAction()) || MediaStore.INTENT_ACTION_MEDIA_SEARCH.equals(intent.getAction())) {
            search(intent.getStringExtra(SearchManager.QUERY));
        } else if (MediaStore.INTENT_ACTION_MEDIA_PLAY_FROM_SEARCH.equals(intent.getAction())) {
            // The search runs first so the result lists decide what plays, in this order:
            // playlists when the focus is a playlist or no folder or song matched, then artists or
            // albums only with their focus, then folders, then songs. E.g. no focus with folder
            // and song matches plays the folder.
            String query = intent.getStringExtra(SearchManager.QUERY);
            search(query);

            String focus = intent.getStringExtra(MediaStore.EXTRA_MEDIA_FOCUS);
            if (!playlists.isEmpty() && (MediaStore.Audio.Playlists.ENTRY_CONTENT_TYPE.equals(focus) || (folders.isEmpty() && songs.isEmpty()))) {
                // Prefers a playlist whose name equals the query ignoring case, else the first
                // match.
                Playlist playlist = playlists.get(0);
                for (Playlist tempPlaylist : playlists) {
                    if (tempPlaylist.getName().equalsIgnoreCase(intent.getStringExtra(SearchManager.QUERY))) {
                        playlist = tempPlaylist;
                        break;
                    }
                }

                MusicController.playSongs(this, AppUtils.getPlaylistSongs(this, playlist));
                MusicController.playIndex(0);

            } else if (!artists.isEmpty() && MediaStore.Audio.Artists.ENTRY_CONTENT_TYPE.equals(focus)) {
                if (artists.size() > 0) {
                    // This local list shadows the songs field, so the song results stay untouched;
                    // songs of every matched artist are queued in list order.
                    List<Song> songs = new ArrayList<>();
                    for (Artist artist : artists) {
                        songs.addAll(AppUtils.getArtistSongs(artist));
                    }

                    MusicController.playSongs(this, songs);
                    MusicController.playIndex(0);
                }

            } else if (!albums.isEmpty() && MediaStore.Audio.Albums.ENTRY_CONTENT_TYPE.equals(focus)) {
                if (albums.size() > 0) {
                    Album album = albums.get(0);
                    for (Album tempAlbum : albums) {
                        if (tempAlbum.getName().equalsIgnoreCase(intent.getStringExtra(SearchManager.QUERY))) {
                            album = tempAlbum;
                            break;
                        }
                    }

                    MusicController.playSongs(this, AppUtils.getAlbumSongs(album));
                    MusicController.playIndex(0);
                }
            } else if (!folders.isEmpty() || songs.isEmpty()) {
                // Also reached when neither folders nor songs matched; folders is then empty and
                // nothing plays.
                if (folders.size() > 0) {
                    Folder folder = folders.get(0);
                    for (Folder tempFolder : folders) {
                        if (tempFolder.getName().equalsIgnoreCase(intent.getStringExtra(SearchManager.QUERY))) {
                            folder = tempFolder;
                            break;
                        }
                    }

                    MusicController.playSongs(this, AppUtils.getFolderSongs(folder));
                    MusicController.playIndex(0);
                }
            } else {
                if (songs.size() > 0) {
                    MusicController.playSongs(this, songs);
                    MusicController.playIndex(0);
                }
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // An intent arriving while the activity exists is searched and acted on like the first
        // one.
        handleIntent(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_search;
    }

    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    public void onBackPressed() {
        // Leaving by back forgets the query, as home does.
        lastQuery = null;
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The playlists header is row 0 and playlist i is row i + 1. onPlaylistRemoved and
        // onPlaylistAdded depend on this section coming first.
        adapter = new MultiTypeAdapter()
                .addSection(new HeaderSection(getString(R.string.header_playlists), 3574))
                .addSection(new PlaylistSection(playlists, false))
                .addSection(new HeaderSection(getString(R.string.header_songs), 9149))
                .addSection(new SongSection(songs, false))
                .addSection(new HeaderSection(getString(R.string.header_albums), 7804))
                .addSection(new AlbumSection(albums, false))
                .addSection(new HeaderSection(getString(R.string.header_artists), 3401))
                .addSection(new ArtistSection(artists, false))
                .addSection(new HeaderSection(getString(R.string.header_folders), 8249))
                .addSection(new FolderSection(folders, false));

        adapter.setEmptyFactory(new EmptySearchMessage(this));

        list.setAdapter(adapter);

        // Set layout manager
        int cols = ColumnCalculator.calculate(this);
        // The same column count goes to the span lookup and the spacing decoration so all three
        // agree.
        GridLayoutManager glm = new GridLayoutManager(this, cols);
        glm.setSpanSizeLookup(new SearchSpanSizeLookup(this, cols));
        list.setLayoutManager(glm);

        // Set item decoration
        list.addItemDecoration(new SpacingItemDecoration(
                (int) getResources().getDimension(R.dimen.grid_margin),
                cols,
                7804
        ));
        list.addItemDecoration(new DividerDecoration(
                this,
                R.id.albumInstance,
                R.id.subheaderFrame,
                R.id.empty_layout
        ));

        // Runs only after the adapter exists, because search notifies it.
        handleIntent(getIntent());

        InterstitialHelper.showInterstitialWithCount(this, "search_detail", 3, "ca-app-pub-0000000000000000/0000000000");
    }

    @Override
    public void onPause() {
        super.onPause();
        // Playlist callbacks arrive only between onResume and onPause.
        AppUtils.unregisterListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        AppUtils.registerListener(this);
    }

    @Override
    public void onChanged() {

    }

    @Override
    public void onPlaylistRemoved(Playlist playlist, int position) {
        // When the last playlist goes, both the header and its row are removed (2 rows from 0).
        // Otherwise the row is position + 1 because the header sits above it. position counts
        // all playlists, so the row is looked up among the results; one not shown has no row.
        position = playlists.indexOf(playlist);
        if (position < 0) {
            return;
        }
        playlists.remove(position);
        if (playlists.isEmpty()) {
            adapter.notifyItemRangeRemoved(0, 2);
        } else {
            adapter.notifyItemRemoved(position + 1);
        }
    }

    @Override
    public void onPlaylistAdded(Playlist playlist, int position) {
        // Uses the same test as search: a non-empty lastQuery whose trimmed lower-case text is in
        // the playlist's lower-case name. Any other new playlist is ignored.
        if (lastQuery != null && lastQuery.length() > 0
                && playlist.getName().toLowerCase().contains(lastQuery.toLowerCase().trim())) {
            playlists.add(playlist);
            Collections.sort(playlists);
            // The first result also brings back the header, so rows 0 and 1 are inserted.
            // Otherwise, after sorting, the row is index + 1, e.g. adding B to [A, C] gives index
            // 1 and row 2.
            if (playlists.size() == 1) {
                adapter.notifyItemRangeInserted(0, 2);
            } else {
                adapter.notifyItemInserted(playlists.indexOf(playlist) + 1);
            }
        }

    }


}
