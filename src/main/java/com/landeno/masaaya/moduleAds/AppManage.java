/*
 * Keeps one shared manager that loads Facebook Audience Network banner, native and interstitial
 * ads ahead of time and shows them on request. For each format, a preload method stores the ad in
 * a field and sets a loaded flag from its listener. A show method uses the stored ad when that
 * flag is set, then clears the flag and preloads a replacement; otherwise it requests a fresh ad
 * and shows it on arrival. My_App calls preload_Ad at application start, so early show calls can
 * find ads waiting. The interstitial path hands control back through the static MyCallback once
 * the ad ends, is skipped or fails.
 */
package com.landeno.masaaya.moduleAds;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;

public class AppManage {

    /**
     * Context from the most recent getInstance call; ads built later by the preload and on-demand
     * paths use it, except the on-demand interstitial, which uses the activity passed in.
     */
    static Context context;
    private static AppManage mInstance;
    /**
     * A ready interstitial is shown only when adCounter equals mValue, after which adCounter
     * restarts at resetCounter. With both at 0, adCounter starts at 0, so the first ready call
     * shows the ad and sets the counter back to 0.
     */
    int mValue = 0;
    private int adCounter = 0;
    private int resetCounter = 0;
    /**
     * Single slot for the caller waiting on an interstitial: each show_Interstitial call
     * overwrites it, and every site that runs it sets it back to null so it fires at most once.
     */
    static MyCallback myCallback;

    //Facebook Ads

    private InterstitialAd FB_interstitialAd;
    private NativeAd fbnativeAd;
    /**
     * fbadView is the banner being loaded or last loaded; extraFBBannerAd takes it over when a
     * preloaded banner is shown.
     */
    private AdView extraFBBannerAd, fbadView;
    /**
     * Container that received the last banner; it is emptied before the next banner is placed, so
     * only the newest placement keeps one.
     */
    private ViewGroup parentView;
    private boolean isFBBannerLoaded, isFBInterLoaded, isFBNativeLoaded, isGoogleBannerLoaded, isGoogleInterLoaded, isGoogleNativeLoaded;


    public AppManage(Context context) {
        AppManage.context = context;
    }


    /**
     * The context is stored before the null check, so an existing instance also switches to the
     * caller's context for ads it creates later.
     */
    public static AppManage getInstance(Context context) {

        AppManage.context = context;

        if (mInstance == null) {
            mInstance = new AppManage(context);
        }
        return mInstance;
    }


    /**
     * Starts the interstitial, native and banner loads in that order; each finishes asynchronously
     * and sets its own flag.
     */
    public void preload_Ad() {

        Fb_Inter_Preload();
        preloadFbNativeAd();
        preloadFBBannerAd();
    }

    //    <---------------------------------------Common Banner methods   ---------------------------------   >

    public void preloadFBBannerAd() {

        // Every call builds a new 50 dp banner and replaces fbadView, with no guard on the loaded
        // flag.
        fbadView = new AdView(context, Utils.FB_Banner_ID, AdSize.BANNER_HEIGHT_50);
        AdListener listener = new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // An error only logs, so the flag stays false and the next show_banner_ad requests
                // a banner on demand.
                Log.d("App ", "banneronError: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                isFBBannerLoaded = true;
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

        };
        fbadView.loadAd(fbadView.buildLoadAdConfig().withAdListener(listener).build());
    }

    public void show_banner_ad(String type, ViewGroup banner_container) {

        // Only the type "fb", compared ignoring case, does anything; other types leave the
        // container untouched.
        if (type.equalsIgnoreCase("fb")) {
            if (isFBBannerLoaded) {

                extraFBBannerAd = fbadView;

                // With a null container nothing changes: the flag stays set and the same banner
                // waits for the next call.
                if ((banner_container != null) && (extraFBBannerAd != null)) {
                    if (parentView != null) {
                        parentView.removeAllViews();
                    }

                    banner_container.removeAllViews();
                    banner_container.addView(extraFBBannerAd);
                    parentView = banner_container;
                    // The flag is cleared before the reload; the preload replaces fbadView, while
                    // extraFBBannerAd keeps the banner now on screen.
                    isFBBannerLoaded = false;
                    preloadFBBannerAd();
                }

            } else {

                // No banner is ready, so this request loads one and inserts it from its own
                // listener.
                fbadView = new AdView(context, Utils.FB_Banner_ID, AdSize.BANNER_HEIGHT_50);
                AdListener listener = new AdListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {
                        // A failed on-demand load leaves the container empty rather than showing
                        // an older banner.
                        banner_container.removeAllViews();
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {

                        // The banner that loaded is the one inserted, even if a later request or
                        // preload has replaced fbadView since.
                        fbadView = (AdView) ad;
                        if (parentView != null) {
                            parentView.removeAllViews();
                        }

                        if ((banner_container != null) && (fbadView != null)) {

                            banner_container.removeAllViews();
                            banner_container.addView(fbadView);
                            parentView = banner_container;
                            isFBBannerLoaded = false;
                            // The new banner is shown, so another is preloaded for the next call.
                            preloadFBBannerAd();

                        }
                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }

                };
                fbadView.loadAd(fbadView.buildLoadAdConfig().withAdListener(listener).build());
            }

        }

    }

    // <---------------------------------------Common  Native methods   --------------------------------   >

    void preloadFbNativeAd() {

        // Returns early while a loaded ad is waiting, so callers must clear isFBNativeLoaded first
        // or no replacement is loaded.
        if (isFBNativeLoaded) return;
        fbnativeAd = new NativeAd(context, Utils.FB_Native_ID);
        NativeAdListener listener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
                Log.d("App ", "Native ad finished downloading all assets.");
            }

            // Errors only log; the flag stays false and the next show falls back to an on-demand
            // request.
            @Override
            public void onError(Ad ad, AdError adError) {
                // Native ad failed to load
                Log.d("App ", "Native ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // A preload that an on-demand request has since replaced is dropped, so that
                // request still renders when it arrives.
                if (fbnativeAd != ad) return;
                isFBNativeLoaded = true;
                Log.d("App ", "Native ad is loaded and ready to be displayed!");
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked
                Log.d("App ", "Native ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
                Log.d("App ", "Native ad impression logged!");
            }
        };

        fbnativeAd.loadAd(fbnativeAd.buildLoadAdConfig().withAdListener(listener).build());
    }

    public void show_native_ad(String type, ViewGroup native_ad) {
        if (type.equalsIgnoreCase("fb")) {
            // Renders the waiting ad into the container, then clears the flag so the following
            // preload passes its guard.
            if (isFBNativeLoaded) {

                new FB_Native_Ads(context).FB_NativeAd(fbnativeAd, native_ad);
                isFBNativeLoaded = false;
                preloadFbNativeAd();

            } else {

                // Replacing fbnativeAd here makes any preload still in flight stale, so its
                // listener ignores it when it arrives.
                fbnativeAd = new NativeAd(context, Utils.FB_Native_ID);
                NativeAdListener listener = new NativeAdListener() {


                    @Override
                    public void onAdLoaded(Ad ad) {

                        if (fbnativeAd != null) {

                            // Renders only if this is still the current ad; if a newer request
                            // replaced fbnativeAd, that request's listener renders instead.
                            if (fbnativeAd != ad) return;
                            new FB_Native_Ads(context).FB_NativeAd(fbnativeAd, native_ad);
                            isFBNativeLoaded = false;
                            preloadFbNativeAd();
                        }
                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                    }

                    // Failures are silent, so the container stays as it was.
                    @Override
                    public void onError(Ad ad, AdError adError) {

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }

                    @Override
                    public void onMediaDownloaded(Ad ad) {

                    }

                };

                fbnativeAd.loadAd(fbnativeAd.buildLoadAdConfig().withAdListener(listener).build());

            }

        }
    }

    //    <---------------------------------- Common Interstitial methods  ----------------------------------   >
    void Fb_Inter_Preload() {

        // Skips the request while a loaded interstitial waits, so each show path clears
        // isFBInterLoaded before calling here.
        if (isFBInterLoaded) return;
        FB_interstitialAd = new InterstitialAd(context, Utils.FB_Inter_ID);

        InterstitialAdListener listener = new InterstitialAdListener() {

            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial displayed callback
                Log.d("App ", "FB Interstitial ad displayed.");
            }

            // The stored callback runs when the ad is dismissed, or errs after a show has replaced
            // it, and is then cleared so it runs only once. An error of the ad that
            // FB_interstitialAd still holds, such as the preload started after a show, leaves the
            // callback to the ad on screen.
            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                if (myCallback != null) {
                    myCallback.OnCall();
                    myCallback = null;
                }
                Log.d("App ", "Interstitial ad dismissed.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                if (myCallback != null && ad != FB_interstitialAd) {
                    myCallback.OnCall();
                    myCallback = null;
                }
                Log.d("App ", "Interstitial ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.d("App ", "Interstitial ad is loaded and ready to be displayed!");
                // Keeps the ad that loaded and marks it ready for show_Interstitial.
                FB_interstitialAd = (InterstitialAd) ad;
                isFBInterLoaded = true;
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
                Log.d("App ", "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
                Log.d("App ", "Interstitial ad impression logged!");
            }
        };

        FB_interstitialAd.loadAd(FB_interstitialAd.buildLoadAdConfig().withAdListener(listener).build());
    }


    public void show_Interstitial(String type, Activity activity, MyCallback myCall) {

        // Stored first, so any listener that ends the flow can run it, including the preload
        // listener of an ad shown here.
        myCallback = myCall;

        if (type.equalsIgnoreCase(Utils.FB)) {

            if (isFBInterLoaded) {
                // With AppOpen_Type "skip" the waiting ad shows at once; with any other value it
                // shows only under the counter rule.
                if (Utils.AppOpen_Type.equalsIgnoreCase("skip")) {
                    // The callback is not run here; the preload listener that owns this ad runs it
                    // on dismissal.
                    FB_interstitialAd.show();
                    isFBInterLoaded = false;
                    Fb_Inter_Preload();
                } else {
                    // Example: with mValue 0 and adCounter 0, the ad shows and adCounter returns
                    // to resetCounter. Had adCounter been 1, it would become 2 and the callback
                    // would run at once without an ad.
                    if (adCounter == mValue && FB_interstitialAd != null) {
                        FB_interstitialAd.show();
                        adCounter = resetCounter;
                        isFBInterLoaded = false;
                        Fb_Inter_Preload();
                    } else {
                        adCounter++;
                        if (myCallback != null) {
                            myCallback.OnCall();
                            myCallback = null;
                        }
                    }
                }
            } else {

                // No ad is waiting, so a new one is built with the given activity and shown from
                // its own listener once it loads.
                FB_interstitialAd = new InterstitialAd(activity, Utils.FB_Inter_ID);
                InterstitialAdListener listener = new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                        // Interstitial displayed callback
                        Log.d("App ", "Interstitial ad displayed.");
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        // Interstitial dismissed callback
                        if (myCallback != null) {
                            myCallback.OnCall();
                            myCallback = null;
                        }
                        Log.d("App ", "Interstitial ad dismissed.");
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        // Ad error callback
                        if (myCallback != null) {
                            myCallback.OnCall();
                            myCallback = null;
                        }
                        Log.d("App ", "Interstitial ad failed to load: " + adError.getErrorMessage());
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        Log.d("App ", "Interstitial ad is loaded and ready to be displayed!");
                        // The ad that loaded is the one shown, even if a later request or preload
                        // has replaced FB_interstitialAd since.
                        FB_interstitialAd = (InterstitialAd) ad;
                        // On this path, AppOpen_Type "fb" shows the ad at once; other values fall
                        // back to the counter rule.
                        if (Utils.AppOpen_Type.equalsIgnoreCase("fb")) {
                            FB_interstitialAd.show();
                            isFBInterLoaded = false;
                            // The preload builds a fresh ad and replaces FB_interstitialAd, while
                            // this listener still runs the callback when the shown ad is
                            // dismissed.
                            Fb_Inter_Preload();
                        } else {
                            if (adCounter == mValue && FB_interstitialAd != null) {
                                FB_interstitialAd.show();
                                adCounter = resetCounter;
                                isFBInterLoaded = false;
                                Fb_Inter_Preload();
                            } else {
                                adCounter++;
                                if (myCallback != null) {
                                    myCallback.OnCall();
                                    myCallback = null;
                                }
                            }
                        }
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        // Ad clicked callback
                        Log.d("App ", "Interstitial ad clicked!");
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                        // Ad impression logged callback
                        Log.d("App ", "Interstitial ad impression logged!");
                    }
                };

                FB_interstitialAd.loadAd(FB_interstitialAd.buildLoadAdConfig().withAdListener(listener).build());
            }

        } else {
            // The type "off" skips ads entirely and runs the callback at once.
            if (type.equalsIgnoreCase("off")) {
                if (myCallback != null) {
                    myCallback.OnCall();
                    myCallback = null;
                }
            }
        }
    }

    //    <---------------------------------- Common Interface   --------------------------   >
    public interface MyCallback {
        /**
         * Runs once the interstitial flow ends: after the ad is dismissed, skipped by the counter,
         * failed, or turned off.
         */
        public void OnCall();
    }


}
