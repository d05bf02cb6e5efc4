/*
 * Binds an Album into an item layout: name, an artist line that is visible only when the section
 * asks for it, and the cover loaded by Glide with the default art as placeholder and fallback.
 * Tapping the row starts AlbumActivity with the bound album as the "album" extra.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import net.drameza.app.music.R;
import net.drameza.app.music.activity.AlbumActivity;
import net.drameza.app.music.model.Album;

/**
 * Album cell: cover, name and, with showArtist, the artist. A tap opens the album.
 */
public class AlbumViewHolder extends ItemHolder<Album> implements View.OnClickListener {
	private ImageView artView;
	private TextView titleView;
	private TextView detailView;
	/**
	 * Set on each bind, so a recycled holder opens the album it now shows.
	 */
	private Album album;

	public AlbumViewHolder(View itemView, boolean showArtist) {
		super(itemView);
		artView = (ImageView) itemView.findViewById(R.id.imageArtwork);
		titleView = (TextView) itemView.findViewById(R.id.instanceTitle);
		detailView = (TextView) itemView.findViewById(R.id.instanceDetail);
		detailView.setVisibility(showArtist ? View.VISIBLE : View.GONE);
		itemView.setOnClickListener(this);
	}

	@Override
	public void bind(Album item, int position) {
		album = item;
		titleView.setText(item.getName());
		detailView.setText(item.getArtist());
		Glide.with(itemView.getContext()).load(item.getAlbumArt()).placeholder(R.drawable.art_default)
				.error(R.drawable.art_default).into(artView);
	}

	@Override
	public void onClick(View v) {
		ActivityLauncher.launch(v.getContext(), AlbumActivity.class, "album", album);
	}
}
