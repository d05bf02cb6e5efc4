/*
 * Shows one artist passed as the "artist" intent extra: AppUtils supplies its albums and songs,
 * which go into sections of one MultiTypeAdapter shown in a grid with a column count from
 * ColumnCalculator. At the end of onCreate, an ArtistLoadTask is built with this activity and run
 * with the artist. The public getters and setter expose the related-artist list, artist info and
 * adapter outside the class.
 */
package net.drameza.app.music.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Bind;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.drameza.app.music.R;
import net.drameza.app.music.model.Album;
import net.drameza.app.music.model.Artist;
import net.drameza.app.music.model.Song;
import net.drameza.app.music.view.PlaybarView;

import unnamed.AlbumSection;
import unnamed.AlbumYearComparator;
import unnamed.AppUtils;
import unnamed.ArtistEmptyView;
import unnamed.Artist2;
import unnamed.ArtistLoadTask;
import unnamed.ArtistSpanSizeLookup;
import unnamed.BaseMusicActivity;
import unnamed.ColumnCalculator;
import unnamed.DividerDecoration;
import unnamed.HeaderSection;
import unnamed.InterstitialHelper;
import unnamed.MultiTypeAdapter;
import unnamed.SongSection;
import unnamed.SpacingItemDecoration;
import unnamed.SuggestedArtistSection;

public class ArtistActivity extends BaseMusicActivity {

    /**
     * Read from the intent in onCreate and not changed after that.
     */
    private Artist artist;

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.collapsing_toolbar)
    CollapsingToolbarLayout collapsingToolbar;
    @Bind(R.id.list)
    RecyclerView list;
    @Bind(R.id.playbar)
    PlaybarView playbarView;
    private MultiTypeAdapter adapter;
    /**
     * The one list object built in onCreate is both handed to SuggestedArtistSection and returned
     * by getRelatedArtists.
     */
    private List<Artist2> relatedArtists;
    /**
     * Stays null until setArtistInfo is called, since nothing else in this class assigns it.
     */
    private Artist2 artistInfo;
    /**
     * Assigned in onCreate and cancelled in onDestroy, which relies on that assignment having
     * happened.
     */
    private ArtistLoadTask loadTask;

    /**
     * Accessors give code outside this class access to private state.
     */
    public Artist getArtist() {
        return artist;
    }

    public void setArtistInfo(Artist2 item) {
        artistInfo = item;
    }

    public MultiTypeAdapter getAdapter() {
        return adapter;
    }

    public Artist2 getArtistInfo() {
        return artistInfo;
    }

    public List<Artist2> getRelatedArtists() {
        return relatedArtists;
    }

    @Override
    public PlaybarView getPlaybar() {
        return playbarView;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_art;
    }

    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(0);
        }
        // The artist is used below without a null check, so callers must put a non-null "artist"
        // extra in the intent.
        artist = getIntent().getParcelableExtra("artist");
        List<Album> albums = AppUtils.getArtistAlbums(artist);
        List<Song> songs = AppUtils.getArtistSongs(artist);
        relatedArtists = new ArrayList<>();
        // Use the custom ordering only when every album has a year
        boolean allHaveYear = true;
        // The loop exits at the first album whose max year is 0. For years 2001, 0 and 1995, it
        // stops at index 1 and natural order is used. With no albums, the flag stays true.
        for (int j = 0; j < albums.size() && allHaveYear; ++j) {
            if (albums.get(j).getMaxYear() == 0) {
                allHaveYear = false;
            }
        }
        if (allHaveYear) {
            Collections.sort(albums, new AlbumYearComparator(this));
        } else {
            // This overload needs Album to be Comparable and orders the albums by Album's own
            // compareTo.
            Collections.sort(albums);
        }
        collapsingToolbar.setTitle(artist.getName());
        adapter = new MultiTypeAdapter();
        // Sections are shown in this order: suggested artists, albums header, albums, songs
        // header, songs. relatedArtists starts empty and is filled later.
        adapter.addSection(new SuggestedArtistSection(relatedArtists))
                .addSection(new HeaderSection(getString(R.string.header_albums), 7804))
                .addSection(new AlbumSection(albums, false))
                .addSection(new HeaderSection(getString(R.string.header_songs), 9149))
                .addSection(new SongSection(songs, false));
        adapter.setEmptyFactory(new ArtistEmptyView(this, this));
        list.setAdapter(adapter);
        // The same column count goes to the grid, the span lookup and both spacing decorations.
        // They must agree, or spans and spacing will not match.
        int columns = ColumnCalculator.calculate(this);
        GridLayoutManager layoutManager = new GridLayoutManager(this, columns);
        ArtistSpanSizeLookup spanSizeLookup = new ArtistSpanSizeLookup(this, columns);
        // With the cache on, the layout manager can reuse span indexes it has already worked out
        // instead of recounting from the first position.
        spanSizeLookup.setSpanIndexCacheEnabled(true);
        layoutManager.setSpanSizeLookup(spanSizeLookup);
        list.setLayoutManager(layoutManager);
        // The first spacing pairs grid_margin with 7804, the number also given to the albums
        // header, and the second pairs card_margin with 634.
        list.addItemDecoration(new SpacingItemDecoration((int) getResources().getDimension(R.dimen.grid_margin), columns, 7804));
        list.addItemDecoration(new SpacingItemDecoration((int) getResources().getDimension(R.dimen.card_margin), columns, 634));
        list.addItemDecoration(new DividerDecoration(this, R.id.infoCard, R.id.albumInstance, R.id.subheaderFrame, R.id.empty_layout));
        // Loading runs off the UI thread. It is cancelled with interruption in onDestroy, so results
        // that arrive after the activity is destroyed are dropped.
        loadTask = new ArtistLoadTask(this);
        loadTask.execute(artist);
        // Runs on every onCreate with the key "artist_detail" and a count of 3, just after the
        // load task starts.
        InterstitialHelper.showInterstitialWithCount(this, "artist_detail", 3, "YOUR_AD_UNIT_ID");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A new task is created on each onCreate, so only the one from this instance is cancelled
        // here.
        loadTask.cancel(true);
    }
}
