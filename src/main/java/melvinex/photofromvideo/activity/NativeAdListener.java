/*
 * Ad listener that runs once activity.nativeAd has loaded. It inflates the ad_unit layout into the
 * native ad container and copies the ad's title, social context, body, call-to-action text, icon
 * and media into it. It then adds the AdChoices view and registers the container for clicks.
 * Errors, clicks and impressions are ignored, so a failed load leaves the container empty.
 */
package melvinex.photofromvideo.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;

import java.util.ArrayList;
import java.util.List;

import melvinex.photofromvideo.R;

/** Fills the native ad layout on MainActivity once the ad has loaded. */
class NativeAdListener implements AdListener {

    final MainActivity activity;

    NativeAdListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        activity.nativeAdContainer = (LinearLayout) activity.findViewById(R.id.native_ad_container);
        LayoutInflater inflater = LayoutInflater.from(activity);
        // Inflating with attachToRoot false gives the layout the container's layout parameters
        // without adding it; the next line attaches it.
        activity.adView = (LinearLayout) inflater.inflate(R.layout.ad_unit, activity.nativeAdContainer, false);
        activity.nativeAdContainer.addView(activity.adView);
        ImageView adIcon = (ImageView) activity.adView.findViewById(R.id.native_ad_icon);
        TextView adTitle = (TextView) activity.adView.findViewById(R.id.native_ad_title);
        MediaView adMedia = (MediaView) activity.adView.findViewById(R.id.native_ad_media);
        TextView adSocialContext = (TextView) activity.adView.findViewById(R.id.native_ad_social_context);
        TextView adBody = (TextView) activity.adView.findViewById(R.id.native_ad_body);
        Button adCallToAction = (Button) activity.adView.findViewById(R.id.native_ad_call_to_action);
        // These read activity.nativeAd rather than the ad argument, so activity.nativeAd must be
        // the ad this listener was set on.
        adTitle.setText(activity.nativeAd.getAdTitle());
        adSocialContext.setText(activity.nativeAd.getAdSocialContext());
        adBody.setText(activity.nativeAd.getAdBody());
        adCallToAction.setText(activity.nativeAd.getAdCallToAction());
        // The ad library downloads the icon and sets it into adIcon; the media view takes its
        // content straight from the ad.
        NativeAd.downloadAndDisplayImage(activity.nativeAd.getAdIcon(), adIcon);
        adMedia.setNativeAd(activity.nativeAd);
        LinearLayout adChoicesContainer = (LinearLayout) activity.findViewById(R.id.ad_choices_container);

        AdChoicesView adChoicesView = new AdChoicesView(activity, activity.nativeAd, true);
        adChoicesContainer.addView(adChoicesView);
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(adTitle);
        clickableViews.add(adCallToAction);
        // Only the title and call-to-action button are registered as clickable, so taps elsewhere
        // in the container do not open the ad.
        activity.nativeAd.registerViewForInteraction(activity.nativeAdContainer, clickableViews);
    }

    @Override
    public void onError(Ad ad, AdError adError) {
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }
}
