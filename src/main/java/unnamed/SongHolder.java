/*
 * Shows one song row inside a song list: it shows the title and "artist - album", plays the whole
 * list from this row's position on a tap, and opens a SongActionDialog from queue_options_song on
 * the more button. onMenuAction maps the chosen index to a playlist dialog, add, append, artist,
 * album, tag editor, a launch with the song, or delete, then dismisses the dialog. Both paths act
 * on the last bound song and position.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.drameza.app.music.R;
import net.drameza.app.music.activity.AlbumActivity;
import net.drameza.app.music.activity.ArtistActivity;
import net.drameza.app.music.activity.TagEditorActivity;
import net.drameza.app.music.model.Song;

public class SongHolder extends ItemHolder<Song> implements View.OnClickListener, ActionCallback {
	private View itemView;
	private TextView titleView;
	private TextView detailView;
	/**
	 * In-section position from bind; for holders made by SongSection it is also the index into
	 * songs, since both come from the same list.
	 */
	protected int position;
	protected Song song;
	private SongActionDialog menu;
	private boolean showFull;
	private List<Song> songs;

	public SongHolder(View item, List<Song> songList, boolean showMenu) {
		super(item);
		this.itemView = item;
		this.songs = songList;
		this.showFull = showMenu;
		titleView = (TextView) item.findViewById(R.id.instanceTitle);
		detailView = (TextView) item.findViewById(R.id.instanceDetail);
		ImageView moreButton = (ImageView) item.findViewById(R.id.instanceMore);
		item.setOnClickListener(this);
		moreButton.setOnClickListener(this);
	}

	@Override
	public void onMenuAction(int index) {
		Context context = itemView.getContext();
		switch (index) {
		case 0:
			// The song object itself is the format argument for the dialog header.
			AddToPlaylistDialog.showForSong(itemView, song, context.getString(R.string.header_add_song_name_to_playlist, song));
			break;
		case 1:
			MusicController.addSongs(Arrays.asList(song));
			break;
		case 2:
			MusicController.appendSongs(Arrays.asList(song));
			break;
		case 3:
			ActivityLauncher.launch(context, ArtistActivity.class, "artist", AppUtils.getArtistById(song.getArtistId()));
			break;
		case 4:
			ActivityLauncher.launch(context, AlbumActivity.class, "album", AppUtils.getAlbumById(song.getAlbumId()));
			break;
		case 5:
			ActivityLauncher.launch(context, TagEditorActivity.class, "data", song);
			break;
		case 6:
			ActivityLauncher.launch(context, song);
			break;
		case 7:
			// A false result from deleteSong shows a short error toast.
			if (!SongDeleter.deleteSong(context, song)) {
				Toast.makeText(context, context.getString(R.string.message_remove_song_error), Toast.LENGTH_SHORT).show();
			}
			break;
		}
		// Dismisses after any index, including one that no case handles.
		if (menu != null) {
			menu.dismiss();
		}
	}

	@Override
	public void bind(Song item, int position) {
		song = item;
		this.position = position;
		titleView.setText(item.getTitle());
		detailView.setText(item.getArtist() + " - " + item.getAlbum());
	}

	@Override
	public void onClick(View src) {
		switch (src.getId()) {
		case R.id.instanceMore:
			try {
				String[] labels = itemView.getResources().getStringArray(R.array.queue_options_song);
				List<String> options = new ArrayList<>(0);
				for (int i = 0; i < labels.length; ++i) {
					// Kept labels keep their array indices, so onMenuAction sees the same index
					// numbers with or without the full menu.
					if (showFull) {
						options.add(labels[i]);
					} else {
						// without the full menu the last option is left out
						if (i != labels.length - 1)
							options.add(labels[i]);
					}
				}
				this.menu = new SongActionDialog(itemView.getContext(), options, this);
				this.menu.show();
			} catch (Exception ex) {
				// Any failure while building or showing the dialog is printed, and the tap is
				// otherwise ignored.
				ex.printStackTrace();
			}
			break;
		default:
			if (songs != null) {
				// The list is handed over first, and then this row's position is chosen within it.
				MusicController.playSongs(itemView.getContext(), songs);
				MusicController.playIndex(position);
			}
			break;
		}
	}
}
