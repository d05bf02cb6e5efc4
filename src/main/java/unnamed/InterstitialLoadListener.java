/*
 * Ad listener that shows its interstitial as soon as loading finishes, after confirming isLoaded.
 */
package unnamed;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

final class InterstitialLoadListener extends AdListener
{
    final InterstitialAd ad;

    InterstitialLoadListener(InterstitialAd ad)
    {
        this.ad = ad;
    }

    @Override
    public void onAdLoaded()
    {
        if (ad.isLoaded())
        {
            ad.show();
        }
    }
}
