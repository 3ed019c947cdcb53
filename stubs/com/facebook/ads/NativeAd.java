// Stand-in for the Audience Network SDK, which no registry serves: only the members the app calls.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** A native ad whose advertiser name is its placement id, with short test texts. */
public class NativeAd implements Ad {

    private final String placementId;
    private NativeAdListener listener;
    private final List<View> clickableViews = new ArrayList<>();

    public NativeAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public NativeAdLoadConfigBuilder buildLoadAdConfig() {
        return new NativeAdLoadConfigBuilder();
    }

    public void loadAd(NativeAdLoadConfigBuilder config) {
        listener = config.listener;
        AudienceNetworkAds.load(this, placementId, listener, () -> { });
    }

    public String getAdvertiserName() {
        return placementId;
    }

    /**
     * These texts are fixed whatever was loaded, where the SDK returns the loaded ad's own texts.
     */
    public String getAdBodyText() {
        return "Test ad body";
    }

    public String getAdSocialContext() {
        return "Test social context";
    }

    public String getAdCallToAction() {
        return "Open";
    }

    public boolean hasCallToAction() {
        return !getAdCallToAction().isEmpty();
    }

    public String getSponsoredTranslation() {
        return "Sponsored";
    }

    /** The clickable views report onAdClicked to this ad's listener. */
    public void registerViewForInteraction(View view, MediaView mediaView, MediaView adIcon,
            List<View> clickableViews) {
        // The view and both media views are ignored here, where the SDK also fills the media views
        // with the ad's images.
        unregisterView();
        for (View clickable : clickableViews) {
            clickable.setOnClickListener(v -> listener.onAdClicked(this));
        }
        this.clickableViews.addAll(clickableViews);
    }

    public void unregisterView() {
        for (View clickable : clickableViews) {
            clickable.setOnClickListener(null);
        }
        clickableViews.clear();
    }

    /** The stand-in's load config is its builder, holding the listener. */
    public static class NativeAdLoadConfigBuilder {

        NativeAdListener listener;

        public NativeAdLoadConfigBuilder withAdListener(NativeAdListener listener) {
            this.listener = listener;
            return this;
        }

        public NativeAdLoadConfigBuilder build() {
            return this;
        }
    }
}
