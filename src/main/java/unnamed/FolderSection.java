/*
 * Builds the list rows for folders from the shared song row layout. The more button is hidden, but
 * the title and detail lines stay, and bind fills them with the folder's name and path. A tap on a
 * row launches FolderActivity with the folder passed under the key "folder".
 */
package unnamed;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import net.drameza.app.music.R;
import net.drameza.app.music.activity.FolderActivity;
import net.drameza.app.music.model.Folder;

/**
 * Section of folders with id 8249, which is also its view type. Rows show the name and path; a
 * tap opens the folder.
 */
public class FolderSection extends ListSection<Folder> {

	public FolderSection(@NonNull List<Folder> items, boolean showMenu) {
		super(8249, items);
	}

	@Override
	public ItemHolder<Folder> createHolder(MultiTypeAdapter adapter, ViewGroup parent) {
		final View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_song, parent, false);
		row.findViewById(R.id.instanceMore).setVisibility(View.GONE);
		return new ItemHolder<Folder>(row) {
			@Override
			public void bind(final Folder folder, int position) {
				((TextView) row.findViewById(R.id.instanceTitle)).setText(folder.getName());
				((TextView) row.findViewById(R.id.instanceDetail)).setText(folder.getPath());
				// Set on every bind, so a reused row opens the folder it now shows, not the one it
				// was first bound to.
				row.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						ActivityLauncher.launch(v.getContext(), FolderActivity.class, "folder", folder);
					}
				});
			}
		};
	}
}
