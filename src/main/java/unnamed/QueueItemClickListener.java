/*
 * Handles taps on queue rows in QueueFragment. A tap on the row's more button builds a
 * SongActionDialog from the queue_options_song array, with a QueueSongMenuListener to act on the
 * pick. The dialog is stored on the fragment and shown. A tap anywhere else loads the adapter's
 * items as the playing list and plays the tapped position.
 */
package unnamed;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import net.drameza.app.music.R;
import net.drameza.app.music.fragment.QueueFragment;
import net.drameza.app.music.model.Song;

public class QueueItemClickListener implements QueueItemListener {
    final QueueFragment fragment;

    public QueueItemClickListener(QueueFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View v, Song song, int queueId) {
        switch (v.getId()) {
            case R.id.instanceMore:
                try {
                    final String[] songOptions = fragment.getContext().getResources().getStringArray(R.array.queue_options_song);
                    // The labels are copied into a List because SongActionDialog takes one;
                    // capacity 0 only sizes the starting backing array.
                    final List<String> options = new ArrayList<>(0);
                    for (int i = 0; i < songOptions.length; i++) {
                        options.add(songOptions[i]);
                    }

                    fragment.setSongMenu(new SongActionDialog(fragment.getContext(), options, new QueueSongMenuListener(fragment, v, song)));
                    fragment.getSongMenu().show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                // Play item song
                if (fragment.getAdapter().getItems() != null) {
                    // playSongs runs first so that queueId indexes the freshly loaded list.
                    MusicController.playSongs(fragment.getContext(), fragment.getAdapter().getItems());
                    MusicController.playIndex(queueId);
                }
                break;
        }
    }
}
