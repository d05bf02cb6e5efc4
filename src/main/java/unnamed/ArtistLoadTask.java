package unnamed;

import android.os.AsyncTask;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.IOException;
import java.util.Collections;

import javax.xml.parsers.ParserConfigurationException;

import net.drameza.app.music.R;
import net.drameza.app.music.activity.ArtistActivity;
import net.drameza.app.music.model.Artist;

import org.xml.sax.SAXException;

/**
 * Task to load artist
 */
public class ArtistLoadTask extends AsyncTask<Artist, Void, Void> {

    /**
     * Held so the background load can store its result on the activity and the post step can reach
     * the backdrop view.
     */
    final ArtistActivity activity;

    public ArtistLoadTask(ArtistActivity activity) {
        this.activity = activity;
    }

    /**
     * Loads the artist's data; clears it if loading fails
     */
    protected Void loadArtist(Artist... params) {
        try {
            // Only the first artist in params is loaded; passing none throws out of the background
            // step.
            activity.setArtistInfo(ArtistDataLoader.load(activity, params[0]));
        } catch (IOException | ParserConfigurationException | SAXException e) {
            e.printStackTrace();

            ExceptionLogger.logException(e);

            // Clearing the data on a failed load makes showBackdrop skip the image instead of
            // showing stale data.
            activity.setArtistInfo(null);
        }

        return null;
    }

    /**
     * Loads the artist's backdrop image, if there is one, into the header
     */
    protected void showBackdrop(Void param) {
        // Calls the base onPostExecute directly because this method runs in its place.
        super.onPostExecute(param);
        if (activity.getArtistInfo() != null) {
            // The related artists fill the suggested-artists row above the albums.
            Artist2[] related = activity.getArtistInfo().related;
            if (related != null) {
                Collections.addAll(activity.getRelatedArtists(), related);
                activity.getAdapter().notifyDataSetChanged();
            }
            final String url = activity.getArtistInfo().getImage((byte) 4);

            // A missing, empty or blank image URL leaves the header as it is rather than handing
            // Glide an empty load.
            if (url == null || url.trim().length() == 0) {
                return;
            }

            Glide.with(activity)
                    .load(url)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .centerCrop()
                    .animate(android.R.anim.fade_in)
                    .into((ImageView) activity.findViewById(R.id.backdrop));
        }
    }

    @Override
    protected Void doInBackground(Artist... params) {
        return loadArtist(params);
    }

    @Override
    protected void onPostExecute(Void result) {
        showBackdrop(result);
    }

}
