/*
 * Shows one artist row: bind sets the name, loads the item's image through Glide into a circular
 * ArtistImageTarget, and looks up an Artist by that name. A tap then opens ArtistActivity with
 * that Artist, so bind must run before clicks matter, and a null lookup leaves the row doing
 * nothing on tap.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import net.drameza.app.music.R;
import net.drameza.app.music.activity.ArtistActivity;
import net.drameza.app.music.model.Artist;

public class ArtistHolder extends ItemHolder<Artist2> implements View.OnClickListener {
	/**
	 * Package-private, like artworkView, so ArtistImageTarget can reach the resources and the view
	 * it rounds.
	 */
	Context context;
	ImageView artworkView;
	private TextView nameView;
	private Artist artist;

	public ArtistHolder(View itemView) {
		super(itemView);
		context = itemView.getContext();
		itemView.setOnClickListener(this);
		artworkView = (ImageView) itemView.findViewById(R.id.imageArtwork);
		nameView = (TextView) itemView.findViewById(R.id.textArtistName);
	}

	@Override
	public void bind(Artist2 item, int position) {
		artist = AppUtils.getArtistByName(item.getName());
		String imageUrl = item.getImage((byte) 1);
		Glide.with(context)
				.load(imageUrl)
				.asBitmap()
				.error(R.drawable.art_default)
				.into(new ArtistImageTarget(this, artworkView));
		nameView.setText(item.getName());
	}

	@Override
	public void onClick(View v) {
		if (artist != null) {
			ActivityLauncher.launch(context, ArtistActivity.class, "artist", artist);
		}
	}
}
