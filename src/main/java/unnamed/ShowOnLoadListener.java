/*
 * Ad listener that calls show on its interstitial when loading finishes, without checking isLoaded
 * first.
 */
package unnamed;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

final class ShowOnLoadListener extends AdListener
{
    final InterstitialAd ad;

    ShowOnLoadListener(InterstitialAd ad)
    {
        this.ad = ad;
    }

    @Override
    public void onAdLoaded()
    {
        ad.show();
    }
}
