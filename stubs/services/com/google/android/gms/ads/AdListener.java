/* Stand-in for Google Mobile Ads, which is not served here: no network, ads load at once. */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}
