/*
 * Glide bitmap target that shows both a loaded image and the error image as circles in the
 * holder's artwork view, built with RoundedBitmapDrawableFactory from the holder's context
 * resources.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

class ArtistImageTarget extends BitmapImageViewTarget {
	final ArtistHolder holder;

	ArtistImageTarget(ArtistHolder holder, ImageView imageView) {
		super(imageView);
		this.holder = holder;
	}

	@Override
	public void onLoadFailed(Exception e, Drawable errorDrawable) {
		// The error drawable is cast to BitmapDrawable so its bitmap can be rounded the same way
		// as a loaded one.
		Bitmap bitmap = ((BitmapDrawable) errorDrawable).getBitmap();
		RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(holder.context.getResources(), bitmap);
		drawable.setCircular(true);
		// Writes to holder.artworkView, the same view this target was built with.
		holder.artworkView.setImageDrawable(drawable);
	}

	@Override
	protected void setResource(Bitmap resource) {
		RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(holder.context.getResources(), resource);
		drawable.setCircular(true);
		holder.artworkView.setImageDrawable(drawable);
	}
}
