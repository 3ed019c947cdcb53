// Stand-in for the Audience Network SDK, which no registry serves: only the members the app calls.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** An interstitial that, once shown, is displayed in one task and closes in the next. */
public class InterstitialAd implements Ad {

    private final String placementId;
    private InterstitialAdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public InterstitialAdLoadConfigBuilder buildLoadAdConfig() {
        return new InterstitialAdLoadConfigBuilder();
    }

    public void loadAd(InterstitialAdLoadConfigBuilder config) {
        listener = config.listener;
        AudienceNetworkAds.load(this, placementId, listener, () -> loaded = true);
    }

    /** Returns false, and calls nothing, when the ad is not loaded. */
    public boolean show() {
        if (!loaded) return false;
        loaded = false;
        Handler main = new Handler(Looper.getMainLooper());
        // No screen opens and nobody closes it: the dismissal follows one task after the display
        // on its own, where the SDK waits for the user to close the ad.
        main.post(() -> {
            listener.onInterstitialDisplayed(this);
            main.post(() -> listener.onInterstitialDismissed(this));
        });
        return true;
    }

    /** The stand-in's load config is its builder, holding the listener. */
    public static class InterstitialAdLoadConfigBuilder {

        InterstitialAdListener listener;

        public InterstitialAdLoadConfigBuilder withAdListener(InterstitialAdListener listener) {
            this.listener = listener;
            return this;
        }

        public InterstitialAdLoadConfigBuilder build() {
            return this;
        }
    }
}
