// Stand-in for the Audience Network SDK, which no registry serves: only the members the app calls.
package com.facebook.ads;

import android.content.Context;
import android.widget.TextView;

/** The ad's options label, shown beside a native ad. */
public class AdOptionsView extends TextView {

    /**
     * Both ad arguments are ignored here, where the SDK's view is bound to its ad.
     */
    public AdOptionsView(Context context, NativeAd nativeAd, NativeAdLayout nativeAdLayout) {
        super(context);
        setText("AdChoices");
    }
}
