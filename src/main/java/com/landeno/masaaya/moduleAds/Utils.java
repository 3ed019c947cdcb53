/*
 * Shared ad settings: the network type the show methods compare against, the AppOpen_Type that
 * selects immediate display, and placement IDs.
 */
package com.landeno.masaaya.moduleAds;

public class Utils {


    public static String AppOpen_Type = "fb";

    public static String FB = "fb";
    public static String FB_Banner_ID = "YOUR_FB_BANNER_PLACEMENT_ID";
    public static String FB_Inter_ID = "YOUR_FB_INTERSTITIAL_PLACEMENT_ID";
    public static String FB_Native_ID = "YOUR_FB_NATIVE_PLACEMENT_ID";

}
