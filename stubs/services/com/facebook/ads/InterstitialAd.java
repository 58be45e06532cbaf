/* Stand-in for Facebook Audience Network, which is not served here: no network, ads load at once. */
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    private InterstitialAdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    /** Loads at once and tells the listener. */
    @Override
    public void loadAd() {
        loaded = true;
        listener.onAdLoaded(this);
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    /** Shows the ad, which is then dismissed at once; a shown ad has to be loaded again. */
    public boolean show() {
        // Loaded is never checked, so this returns true where the real show returns false.
        loaded = false;
        listener.onInterstitialDisplayed(this);
        listener.onInterstitialDismissed(this);
        return true;
    }
}
