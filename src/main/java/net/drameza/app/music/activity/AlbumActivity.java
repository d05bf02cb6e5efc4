/*
 * Shows one album passed as the "album" intent extra: its songs come from AppUtils and fill a
 * single SongSection in a vertical list, with the album name as the title and its art as the
 * backdrop. Without the extra, the list gets an empty song list and no title or art is set.
 */
package net.drameza.app.music.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import net.drameza.app.music.R;
import net.drameza.app.music.model.Album;
import net.drameza.app.music.model.Song;
import net.drameza.app.music.view.PlaybarView;

import unnamed.AlbumEmptyView;
import unnamed.AppUtils;
import unnamed.BaseMusicActivity;
import unnamed.DividerDecoration;
import unnamed.InterstitialHelper;
import unnamed.MultiTypeAdapter;
import unnamed.SongSection;

public class AlbumActivity extends BaseMusicActivity {

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.list)
    RecyclerView list;
    @Bind(R.id.playbar)
    PlaybarView playbarView;
    private MultiTypeAdapter adapter;
    public Album album;
    /**
     * Never null after onCreate: it holds either the album's songs or a new empty list.
     */
    List<Song> songs;

    @Override
    public PlaybarView getPlaybar() {
        return playbarView;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_art;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        album = getIntent().getParcelableExtra("album");
        if (album != null) {
            songs = AppUtils.getAlbumSongs(album);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setTitle(album.getName());
            }
            // The placeholder and the error image are both art_default, so a slow load and a
            // failed load show the same default art.
            Glide.with(this).load(album.getAlbumArt()).centerCrop().placeholder(R.drawable.art_default).error(R.drawable.art_default).into((ImageView) findViewById(R.id.backdrop));
        } else {
            songs = new ArrayList<>();
        }

        // From API 21, content is laid out under the status bar, and the status bar is made fully
        // transparent (colour 0).
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(0);
        }
        adapter = new MultiTypeAdapter();
        adapter
                .addSection(new SongSection(songs, false))
                .setEmptyFactory(new AlbumEmptyView(this, this));
        list.setAdapter(adapter);
        list.addItemDecoration(new DividerDecoration(this, R.id.empty_layout));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        list.setLayoutManager(layoutManager);
        // Runs on each onCreate, including re-creation, with the key "album_detail" and a count of
        // 3.
        InterstitialHelper.showInterstitialWithCount(this, "album_detail", 3, "YOUR_AD_UNIT_ID");
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        boolean handled;
        // The home or up arrow only finishes this activity, and any other item goes to the
        // superclass.
        if (id == android.R.id.home) {
            finish();
            handled = true;
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }


}
