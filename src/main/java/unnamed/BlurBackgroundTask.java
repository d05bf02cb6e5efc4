/*
 * Blurs a bitmap off the UI thread and shows the result in the playback screen's blurred
 * background image. doInBackground blurs the first bitmap through BlurHelper, passing 6, and
 * onPostExecute swaps the result in, cross-fading from the old image when there is one.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.AsyncTask;

import net.drameza.app.music.activity.PlaybackActivity;

/**
 * Class responsible for blurring an image
 */
public class BlurBackgroundTask extends AsyncTask<Bitmap, Void, Drawable> {

    final PlaybackActivity activity;

    public BlurBackgroundTask(PlaybackActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {

    }

    /**
     * Only the first bitmap is used; any exception leaves the result null, which showBlur treats
     * as nothing to show.
     */
    protected Drawable blur(Bitmap... p) {
        Drawable result = null;
        try {
            result = BlurHelper.blurBitmap(p[0], activity, 6);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    protected void showBlur(Drawable result) {
        if (result != null) {
            // With an existing image, a TransitionDrawable fades from it to the new blur over 200
            // ms; otherwise the blur is set directly.
            if (activity.mImageBlurBG.getDrawable() != null) {

                // cross fade
                TransitionDrawable transitionDrawable = new TransitionDrawable(new Drawable[]{activity.mImageBlurBG.getDrawable(), result});

                activity.mImageBlurBG.setImageDrawable(transitionDrawable);
                transitionDrawable.startTransition(200);

            } else {
                activity.mImageBlurBG.setImageDrawable(result);
            }
        }
    }

    @Override
    protected Drawable doInBackground(Bitmap... params) {
        return blur(params);
    }

    @Override
    protected void onPostExecute(Drawable result) {
        showBlur(result);
    }

}
