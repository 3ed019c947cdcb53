// Stand-in for the Audience Network SDK, which no registry serves: only the members the app calls.
package com.facebook.ads;

public interface NativeAdListener extends AdListener {

    void onMediaDownloaded(Ad ad);
}
