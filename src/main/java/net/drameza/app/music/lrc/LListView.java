/*
 * ListView that shows a song's synced lyrics and scrolls the highlighted line to the middle as
 * LrcController reports page changes. updateLyrics hides the view when LyricPrefs holds a record
 * for the song id. Otherwise it loads a cached .lrc file from the app's lyric directory, or starts
 * a LyricFetcher download when the network is connected, or hides the view. LrcController calls
 * back through ListListener to fill and select rows in LyricAdapter. An optional
 * LyricViewListener is told about readiness, resets and missing lyrics.
 */
package net.drameza.app.music.lrc;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

import java.io.File;
import java.util.List;

import net.drameza.app.music.MainApplication;
import net.drameza.app.music.model.Song;

import unnamed.IdentifiedItem;
import unnamed.ListListener;
import unnamed.LrcController;
import unnamed.LyricAdapter;
import unnamed.LyricFetcher;
import unnamed.LyricPrefs;
import unnamed.LyricViewCallback;
import unnamed.LyricViewListener;
import unnamed.NetworkUtils;

public class LListView extends ListView implements ListListener {
    private LyricAdapter adapter;
    private LrcController lrcController;
    private LyricFetcher lyricDownloader;
    private LyricViewListener lyricListener;
    /**
     * True while no lyric is shown. showLyrics and hideLyrics keep it in step with visibility.
     */
    private boolean lyricEmpty = true;
    private boolean seekEnabled = true;
    /**
     * A plain Handler constructor binds to the looper of the thread that creates the view, and
     * getHandler exposes it.
     */
    private Handler handler = new Handler();

    public LListView(Context context) {
        super(context);
        init();
    }

    public LListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * These accessors give code outside this class access to private fields.
     */
    public LyricViewListener getLyricListener() {
        return lyricListener;
    }

    public LrcController getLrcController() {
        return lrcController;
    }

    public Handler getLyricHandler() {
        return handler;
    }

    private void init() {
        lyricDownloader = new LyricFetcher();
        adapter = new LyricAdapter(getContext());
        lrcController = new LrcController();
        // The listener is attached before initialize, so any callback made during initialization
        // is delivered to this view.
        lrcController.setListener(this);
        lrcController.initialize(getContext());
        setAdapter(adapter);
    }

    public void hideLyrics() {
        setVisibility(View.INVISIBLE);
        lyricEmpty = true;
    }

    private void loadLyric(Song song) {
        // Any download still running is stopped and the old rows are cleared before the new song
        // is looked up.
        cancelDownload();
        adapter.clear();
        if (lyricListener != null) {
            lyricListener.onLyricReady();
            lyricListener.onPlaybackReset();
        }
        // The file name is the song id plus .lrc; for example, id 42 gives lyricDir/42.lrc.
        String filePath = MainApplication.getInstance().getLyricDir() + File.separator + song.getId() + ".lrc";
        if (new File(filePath).exists()) {
            lrcController.loadFile(filePath);
            showLyrics();
            lyricEmpty = false;
            if (lyricListener != null) {
                lyricListener.onLyricReady();
                lyricListener.onLyricsRefresh();
            }
        } else if (NetworkUtils.isConnected(getContext())) {
            // get lrc service
            lyricDownloader.fetch(song, new LyricViewCallback(this, song));
        } else {
            if (lyricListener != null) {
                lyricListener.onLyricCleared();
            }
            hideLyrics();
        }
    }

    public void showLyrics() {
        setVisibility(View.VISIBLE);
        lyricEmpty = false;
    }

    /**
     * cancel current download service
     */
    public void cancelDownload() {
        try {
            if (lyricDownloader != null) {
                lyricDownloader.stop();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Drops the shown rows and any running download.
     */
    public void clear() {
        cancelDownload();
        adapter.clear();
    }

    @Override
    public void onPageChanged(int index) {
        adapter.setSelectedPosition(index);
        adapter.notifyDataSetChanged();
        // Scrolls over 500 ms so the selected row sits half the view's height from the top. For
        // example, in an 800 px tall view the row's top lands at 400 px.
        smoothScrollToPositionFromTop(index, getHeight() / 2, 500);
    }

    @Override
    public void onItemsLoaded(List<IdentifiedItem> list, int selectedPosition) {
        // A null or empty result is ignored and the current rows stay.
        if (list != null && !list.isEmpty()) {
            adapter.setItems(list);
            adapter.setSelectedPosition(selectedPosition);
            adapter.notifyDataSetChanged();
        }
    }

    public void seekTo(long time) {
        if (seekEnabled) {
            lrcController.seek(time);
        }
    }

    public void setLyricListener(LyricViewListener listener) {
        this.lyricListener = listener;
    }

    public void setLyricEmptyState(boolean lyricEmpty) {
        this.lyricEmpty = lyricEmpty;
    }

    public void updateLyrics(Song song) {
        // A null song clears the rows but leaves visibility and lyricEmpty unchanged.
        if (song == null) {
            if (!adapter.isEmpty()) {
                adapter.clear();
            }
        } else if (LyricPrefs.getInstance(getContext()).hasLyricRecord(String.valueOf(song.getId()))) {
            if (lyricListener != null) {
                lyricListener.onNoLyric();
            }
            hideLyrics();
        } else {
            loadLyric(song);
        }
    }
}
