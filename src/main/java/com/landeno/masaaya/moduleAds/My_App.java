/*
 * Application class that initializes the Audience Network SDK and starts ad preloading once, at
 * process start.
 */
package com.landeno.masaaya.moduleAds;

import android.app.Application;

import com.facebook.ads.AudienceNetworkAds;

public class My_App extends Application {

    public static My_App instance;
    public static My_App getInstance() {
        return instance;

    }
    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        // Initializes the SDK before the preload calls build ads.
        AudienceNetworkAds.initialize(this);
        AppManage.getInstance(this).preload_Ad();

    }

}
