/*
 * AdMob listener for GalleryAdapter's interstitial. When the ad closes it calls the adapter's
 * loadAdRequest, so a fresh ad loads for the next showing.
 */
package melvinex.photofromvideo.gallery;

import com.google.android.gms.ads.AdListener;

/** Requests the next interstitial once the shown one is closed. */
class GalleryAdListener extends AdListener {
    final GalleryAdapter owner;

    GalleryAdListener(GalleryAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onAdClosed() {
        owner.loadAdRequest();
    }
}
