/* Stand-in for Facebook Audience Network, which is not served here: no network, ads load at once. */
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

public class NativeAd implements Ad {
    private AdListener listener;

    public NativeAd(Context context, String placementId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /** Loads at once and tells the listener. */
    @Override
    public void loadAd() {
        listener.onAdLoaded(this);
    }

    /**
     * Fixed texts, whatever ad was loaded.
     */
    public String getAdTitle() {
        return "Ad";
    }

    public String getAdSocialContext() {
        return "Sponsored";
    }

    public String getAdBody() {
        return "An ad";
    }

    public String getAdCallToAction() {
        return "Open";
    }

    public Image getAdIcon() {
        return new Image();
    }

    /** No network here: the view keeps what it shows. */
    public static void downloadAndDisplayImage(Image image, ImageView imageView) {
    }

    /** A click on any of the views reports the ad clicked. */
    public void registerViewForInteraction(View view, List<View> clickableViews) {
        // The view argument is ignored, each view's click listener is replaced, and no impression
        // is reported.
        for (View clickable : clickableViews) {
            clickable.setOnClickListener(v -> listener.onAdClicked(this));
        }
    }

    public static class Image {
    }
}
