// Stand-in for the Audience Network SDK, which no registry serves: only the members the app calls.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AudienceNetworkAds {

    private static boolean initialized;

    /**
     * The context is ignored and the flag is set at once, where the SDK starts its own setup with
     * that context.
     */
    public static void initialize(Context context) {
        initialized = true;
    }

    /**
     * Answers a load later on the main thread, never inside the call: an error when the SDK is
     * not initialized or the placement id is empty, else onLoaded and then onAdLoaded.
     */
    static void load(Ad ad, String placementId, AdListener listener, Runnable onLoaded) {
        new Handler(Looper.getMainLooper()).post(() -> {
            String error = !initialized ? "Audience Network SDK is not initialized"
                    : placementId == null || placementId.isEmpty() ? "Empty placement id" : null;
            if (error != null) {
                listener.onError(ad, new AdError(error));
            } else {
                onLoaded.run();
                listener.onAdLoaded(ad);
            }
        });
    }
}
