/*
 * Loads interstitial ads only when BillingManager's stored is_payment flag is false; pro users get
 * a log line instead. showInterstitial requests a new ad on every call, and its listener shows the
 * ad once loaded. showInterstitialWithCount gates that on a PlayCounter kept per key.
 */
package unnamed;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class InterstitialHelper
{
    public static void showInterstitial(Activity activity, String adUnitId)
    {
        if(BillingManager.isPro(activity))
        {
            Log.i("MusicPlayer", "You are pro member!");
        }
        else
        {

            final InterstitialAd ad = new InterstitialAd(activity);
            ad.setAdUnitId(adUnitId);
            ad.setAdListener(new InterstitialLoadListener(ad));
            ad.loadAd(new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build());
        }
    }

    // Shows an interstitial once the stored counter for the key reaches max, then resets it
    public static void showInterstitialWithCount(Activity activity, String key, int max, String adUnitId)
    {
        if(BillingManager.isPro(activity))
        {
            Log.i("MusicPlayer", "You are pro member!");
        }
        else
        {
            final PlayCounter counter = PlayCounter.getInstance(activity);
            int count = counter.getCount(key);
            // The counter is reset and then incremented, so with max 3 the counts run 0, 1, 2, 3
            // and the ad appears on the fourth call. After that the count restarts at 1, giving an
            // ad on every third call.
            if(count == max)
            {
                showInterstitial(activity, adUnitId);
                counter.reset(key);
            }
            counter.increment(key);
        }
    }
}
