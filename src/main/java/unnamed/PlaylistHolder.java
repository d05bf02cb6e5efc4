/*
 * Shows one playlist row: the title shows its name, a row tap opens PlaylistActivity with the
 * bound playlist, and the more button opens a popup built from one of two string arrays, chosen by
 * the full-menu flag. Menu entries get ids equal to their array index, so ids 0 to 3 call
 * MusicController.addSongs, appendSongs, a rename dialog and AppUtils.deletePlaylist on the bound
 * playlist.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.PopupMenu.OnMenuItemClickListener;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import net.drameza.app.music.R;
import net.drameza.app.music.activity.PlaylistActivity;
import net.drameza.app.music.model.Playlist;

public class PlaylistHolder extends ItemHolder<Playlist> implements OnMenuItemClickListener, View.OnClickListener {
	final PlaylistSection owner;
	private Playlist playlist;
	private TextView titleView;
	private ImageView moreButton;
	private boolean fullMenu;
	private Context context;

	public PlaylistHolder(PlaylistSection owner, View itemView, boolean showFullMenu) {
		super(itemView);
		this.owner = owner;
		this.titleView = (TextView) itemView.findViewById(R.id.instanceTitle);
		this.moreButton = (ImageView) itemView.findViewById(R.id.instanceMore);
		this.fullMenu = showFullMenu;
		itemView.setOnClickListener(this);
		moreButton.setOnClickListener(this);
		context = itemView.getContext();
	}

	@Override
	public void bind(Playlist item, int position) {
		playlist = item;
		// A null item clears the title and hides the more button, so no menu can open for that
		// row.
		if (item == null) {
			titleView.setText("");
			moreButton.setVisibility(View.GONE);
		} else {
			titleView.setText(item.getName());
			moreButton.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.instanceMore:
			PopupMenu menu = new PopupMenu(context, v, Gravity.END);
			String[] options = context.getResources().getStringArray(R.array.queue_options_playlist_2);
			// The full array replaces the default one only when fullMenu is set.
			if (fullMenu) {
				options = context.getResources().getStringArray(R.array.queue_options_playlist_1);
			}
			for (int i = 0; i < options.length; ++i) {
				// Both the item id and the order are the array index, which onMenuItemClick
				// matches on.
				menu.getMenu().add(0, i, i, options[i]);
			}
			menu.setOnMenuItemClickListener(this);
			menu.show();
			break;
		default:
			// Any view other than the more button, in practice the row itself, opens the playlist
			// screen.
			ActivityLauncher.launch(context, PlaylistActivity.class, "playlist", playlist);
		}
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		boolean handled = true;
		switch (item.getItemId()) {
		case 0:
			MusicController.addSongs(AppUtils.getPlaylistSongs(itemView.getContext(), playlist));
			break;
		case 1:
			MusicController.appendSongs(AppUtils.getPlaylistSongs(itemView.getContext(), playlist));
			break;
		case 2:
			new RenamePlaylistDialog(itemView.getContext(), playlist).show();
			break;
		case 3:
			AppUtils.deletePlaylist(itemView, playlist);
			break;
		// Any other id, such as index 4 of a longer array, is reported as unhandled.
		default:
			handled = false;
		}
		return handled;
	}
}
