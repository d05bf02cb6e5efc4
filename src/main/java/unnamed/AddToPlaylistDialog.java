/*
 * Offers a picker for adding one song or a list of songs to a playlist. The static show methods
 * build an instance, and its constructor loads the playlists behind a placeholder entry at index
 * 0. showDialog turns that list into names. onClick routes the tapped index either to
 * CreatePlaylistDialog or to AppUtils.addToPlaylist. Only one of song and songs is assigned per
 * instance, depending on which constructor ran.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import net.drameza.app.music.R;
import net.drameza.app.music.model.Playlist;
import net.drameza.app.music.model.Song;

public final class AddToPlaylistDialog implements DialogInterface.OnClickListener {
    private View view;
    /**
     * Set only by the single-song constructor; onClick tests it for null to choose between the
     * single-song and the list path.
     */
    private Song song;
    private List<Playlist> playlists;
    private Context context;
    private List<Song> songs;

    /**
     * 1. Call to create a playlist [0]
     * 2. Playlists [1,2,3,4,5 ...]
     * @param view Anchor view {@link android.view.View}
     */
    private AddToPlaylistDialog(final View view) {
        this.context = view.getContext();
        this.view = view;
        loadPlaylists();
    }

    /**
     * @param view Anchor view {@link android.view.View}
     * @param songs List<Song>
     */
    private AddToPlaylistDialog(final View view, final List<Song> songs) {
        this(view);
        this.songs = songs;
    }

    /**
     * @param view Anchor view {@link android.view.View}
     * @param song Single Song
     */
    private AddToPlaylistDialog(final View view, final Song song) {
        this(view);
        this.song = song;
    }

    /**
     * Rebuilt on each construction: the placeholder with id -1L and the create-new label goes
     * first so it sits at index 0, and every playlist from AppUtils follows at index 1 and up.
     */
    private void loadPlaylists() {
        playlists = new ArrayList<>();
        playlists.add(new Playlist(-1L, context.getResources().getString(R.string.action_make_new_playlist)));
        for (Playlist playlist :
                AppUtils.getPlaylists()) {
            playlists.add(playlist);
        }
    }

    public static void showForSongs(final View view, final List<Song> songs, final String title) {
        new AddToPlaylistDialog(view, songs).showDialog(title);
    }


    public static void showForSong(final View view, final Song song, final String title) {
        new AddToPlaylistDialog(view, song).showDialog(title);
    }

    public void showDialog(final String title) {
        String[] playlistNames = new String[playlists.size()];

        // Names come from each Playlist's toString in list order, so the index the dialog reports
        // in onClick is the position in playlists.
        for (int i = 0; i < playlists.size(); i++) {
            playlistNames[i] = playlists.get(i).toString();
        }

        new AlertDialog.Builder(context)
                .setTitle(title)
                .setItems(playlistNames, this)
                .setNegativeButton(R.string.action_cancel, null)
                .show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Index 0 is the create-new placeholder; a single song is wrapped in a one-element list
        // because CreatePlaylistDialog takes a list.
        if (which == 0) {
            if (song != null) {
                List<Song> songs = new ArrayList<>();
                songs.add(song);
                new CreatePlaylistDialog(view, songs).showDialog();
            } else {
                new CreatePlaylistDialog(view, songs).showDialog();
            }
        } else {
            // Any other index is a real playlist, looked up directly since the names were built in
            // the same order.
            if (song != null) {
                AppUtils.addToPlaylist(context, playlists.get(which), song);
            } else {
                AppUtils.addToPlaylist(view, playlists.get(which), songs);
            }
        }
    }
}
