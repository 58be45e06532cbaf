/*
 * Receives every event of MainActivity's interstitial ad and ignores them all, so neither a load,
 * a failure nor a dismissal changes anything here.
 */
package melvinex.photofromvideo.activity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

/** Listener of MainActivity's interstitial; MainActivity shows it only once it has loaded. */
class HomeInterstitialListener implements InterstitialAdListener {

    final MainActivity activity;

    HomeInterstitialListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
    }

    /**
     * Load errors are dropped; no new ad request is made from this listener.
     */
    @Override
    public void onError(Ad ad, AdError adError) {
    }

    @Override
    public void onAdLoaded(Ad ad) {
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }
}
