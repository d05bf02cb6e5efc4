/*
 * Carries out the option picked from a queue song's action menu. The index is the position in
 * queue_options_song, so the cases must keep that array's order. In order they are: add to
 * playlist, play next, append, open artist, open album, edit tags, the two-argument
 * ActivityLauncher call, and delete. After any index, handled or not, the fragment's song menu is
 * dismissed if one is set.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import java.util.Arrays;

import net.drameza.app.music.R;
import net.drameza.app.music.activity.AlbumActivity;
import net.drameza.app.music.activity.ArtistActivity;
import net.drameza.app.music.activity.TagEditorActivity;
import net.drameza.app.music.fragment.QueueFragment;
import net.drameza.app.music.model.Song;

class QueueSongMenuListener implements ActionCallback {
    final QueueFragment fragment;
    final View view;
    final Song song;

    QueueSongMenuListener(QueueFragment fragment, View view, Song song) {
        this.fragment = fragment;
        this.view = view;
        this.song = song;
    }

    @Override
    public void onMenuAction(int index) {
        switch (index) {
            case 0:
                // The header's format argument is the song itself, so its toString supplies the
                // name shown.
                AddToPlaylistDialog.showForSong(view, song,
                        fragment.getContext().getString(R.string.header_add_song_name_to_playlist, song));
                break;
            case 1:
                // Index 1 plays the song next, and index 2 adds it to the end of the queue.
                MusicController.addSongs(Arrays.asList(song));
                break;
            case 2:
                MusicController.appendSongs(Arrays.asList(song));
                break;
            // Artist and album pages are looked up by the song's name fields, so songs sharing
            // such a name open the same page.
            case 3:
                // Open artist page
                ActivityLauncher.launch(fragment.getContext(), ArtistActivity.class, "artist", AppUtils
                        .getArtistByName(song.getArtist()));
                break;
            case 4:
                // Open album page
                ActivityLauncher.launch(fragment.getContext(), AlbumActivity.class, "album",
                        AppUtils.getAlbumByName(song.getAlbum()));
                break;
            case 5:
                // Open tag editor page
                ActivityLauncher.launch(fragment.getContext(), TagEditorActivity.class,
                        "data", song);
                break;
            case 6:
                ActivityLauncher.launch(fragment.getContext(), song);
                break;
            case 7:
                // deleteSong reports failure as false, which shows a toast; success shows nothing
                // here.
                if (!SongDeleter.deleteSong(fragment.getContext(), song)) {
                    Toast.makeText(fragment.getContext(), fragment.getContext().getString(R.string.message_remove_song_error),
                            Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }

        // Runs after every case, including an index no case handles, so the menu always closes.
        if (fragment.getSongMenu() != null) {
            fragment.getSongMenu().dismiss();
        }
    }
}
