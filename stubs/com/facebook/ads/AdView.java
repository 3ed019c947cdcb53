// Stand-in for the Audience Network SDK, which no registry serves: only the members the app calls.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

/** A banner: once loaded, a plain solid bar with its placement id on it. */
public class AdView extends TextView implements Ad {

    private final String placementId;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
        float density = context.getResources().getDisplayMetrics().density;
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                Math.round(adSize.height * density)));
        setGravity(Gravity.CENTER);
    }

    public AdViewLoadConfigBuilder buildLoadAdConfig() {
        return new AdViewLoadConfigBuilder();
    }

    /**
     * Fetches nothing: on success the load only colours this bar and writes the placement id on
     * it, where the SDK loads a served banner.
     */
    public void loadAd(AdViewLoadConfigBuilder config) {
        AudienceNetworkAds.load(this, placementId, config.listener, () -> {
            setBackgroundColor(Color.rgb(0x37, 0x47, 0x4F));
            setTextColor(Color.WHITE);
            setText(placementId);
        });
    }

    /** The stand-in's load config is its builder, holding the listener. */
    public static class AdViewLoadConfigBuilder {

        AdListener listener;

        public AdViewLoadConfigBuilder withAdListener(AdListener listener) {
            this.listener = listener;
            return this;
        }

        public AdViewLoadConfigBuilder build() {
            return this;
        }
    }
}
