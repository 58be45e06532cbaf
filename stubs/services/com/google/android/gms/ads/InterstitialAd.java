/* Stand-in for Google Mobile Ads, which is not served here: no network, ads load at once. */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /** Loads at once and tells the listener. */
    public void loadAd(AdRequest request) {
        loaded = true;
        listener.onAdLoaded();
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** Shows the ad, which is then closed at once; a shown ad has to be loaded again. */
    public void show() {
        // Runs unloaded too, whereas the real show skips an unloaded ad without callbacks.
        loaded = false;
        listener.onAdClosed();
    }
}
