/*
 * Shows one song row inside a playlist: it shows the title and "artist - album", plays the list
 * from this row on a tap, and opens a SongActionDialog from queue_options_song_playlist on the
 * more button. Index 0 asks the SongSelectionListener to remove the song. Indices 1 to 6 run the
 * same add, append, artist, album, tag editor and launch actions as SongHolder. The dialog is
 * dismissed after any choice.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.drameza.app.music.R;
import net.drameza.app.music.activity.AlbumActivity;
import net.drameza.app.music.activity.ArtistActivity;
import net.drameza.app.music.activity.TagEditorActivity;
import net.drameza.app.music.model.Song;

public class SongPlaylistHolder extends ItemHolder<Song> implements View.OnClickListener, ActionCallback {
	private View itemView;
	private TextView titleView;
	private TextView detailView;
	protected int position;
	protected Song song;
	private SongActionDialog menu;
	private List<Song> songs;
	private SongSelectionListener playlistCallback;

	public SongPlaylistHolder(View item, List<Song> songList, SongSelectionListener playlistCallback) {
		super(item);
		this.itemView = item;
		this.songs = songList;
		this.playlistCallback = playlistCallback;
		titleView = (TextView) item.findViewById(R.id.instanceTitle);
		detailView = (TextView) item.findViewById(R.id.instanceDetail);
		ImageView moreButton = (ImageView) item.findViewById(R.id.instanceMore);
		item.setOnClickListener(this);
		moreButton.setOnClickListener(this);
	}

	@Override
	public void onMenuAction(int index) {
		switch (index) {
		case 0:
			// Without a callback, index 0 only dismisses the dialog.
			if (playlistCallback != null) {
				// getAdapterPosition is the holder's current flat position in the adapter, which
				// differs from the in-section position field when sections come before this one.
				playlistCallback.onRemoveSong(song, getAdapterPosition());
			}
			break;
		case 1:
			MusicController.addSongs(Arrays.asList(song));
			break;
		case 2:
			MusicController.appendSongs(Arrays.asList(song));
			break;
		case 3:
			ActivityLauncher.launch(itemView.getContext(), ArtistActivity.class, "artist", AppUtils.getArtistById(song.getArtistId()));
			break;
		case 4:
			ActivityLauncher.launch(itemView.getContext(), AlbumActivity.class, "album", AppUtils.getAlbumById(song.getAlbumId()));
			break;
		case 5:
			ActivityLauncher.launch(itemView.getContext(), TagEditorActivity.class, "data", song);
			break;
		case 6:
			ActivityLauncher.launch(itemView.getContext(), song);
			break;
		}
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
				String[] items = itemView.getResources().getStringArray(R.array.queue_options_song_playlist);
				List<String> labels = new ArrayList<>(0);
				// Every label is copied; nothing is trimmed, unlike SongHolder's menu without the
				// full flag.
				for (int i = 0; i < items.length; ++i) {
					labels.add(items[i]);
				}
				this.menu = new SongActionDialog(itemView.getContext(), labels, this);
				this.menu.show();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			break;
		default:
			// A tap plays the section's list, starting at the bound in-section position.
			if (songs != null) {
				MusicController.playSongs(itemView.getContext(), songs);
				MusicController.playIndex(position);
			}
			break;
		}
	}
}
