/*
 * Renders a loaded Audience Network native ad into a caller's container. FB_NativeAd inflates the
 * fb_native layout and appends it to the container. inflateAd then fills the layout's text views
 * from the ad and registers the views for clicks and impressions, so the container shows a usable
 * ad only after both steps run.
 */
package com.landeno.masaaya.moduleAds;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.landeno.masaaya.R;

import java.util.ArrayList;
import java.util.List;

public class FB_Native_Ads {

    Context context;

    public FB_Native_Ads(Context context) {
        this.context = context;
    }

    public void FB_NativeAd(NativeAd fbnativeAd, ViewGroup ad_view) {


        // Inflated with a null root, so the layout gets its layout parameters from the container
        // when addView attaches it.
        NativeAdLayout nativead = (NativeAdLayout) LayoutInflater.from(context).inflate(R.layout.fb_native, null);
        ad_view.addView(nativead);
        inflateAd(fbnativeAd, nativead);

    }

    private void inflateAd(NativeAd nativeAd, NativeAdLayout nativeAdLayout) {

        // Unregisters the ad from any views it was bound to before, so it can be registered with
        // this layout.
        nativeAd.unregisterView();
        LinearLayout adChoicesContainer = nativeAdLayout.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(context, nativeAd, nativeAdLayout);
        // The container is cleared first, so the options view added at index 0 is its only child.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);


        MediaView nativeAdIcon = nativeAdLayout.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = nativeAdLayout.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = nativeAdLayout.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = nativeAdLayout.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = nativeAdLayout.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = nativeAdLayout.findViewById(R.id.native_ad_sponsored_label);
        TextView nativeAdCallToAction = nativeAdLayout.findViewById(R.id.native_ad_call_to_action);

        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // INVISIBLE keeps the button's space in the layout when the ad has no call to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Only the title and call-to-action respond to clicks; the media and icon views are passed
        // separately as the ad's MediaViews.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        nativeAd.registerViewForInteraction(nativeAdLayout, nativeAdMedia, nativeAdIcon, clickableViews);
    }
}
