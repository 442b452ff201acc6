// Stand-in for the in-house ads library (the developer's own app promotions): no ad service is reachable
// here, so no ad is ever ready.
package com.inhouse.adslibrary;

import android.content.Context;

public class InHouseAds {

    public InHouseAds(Context context, String packageName, String developerName) {
    }

    public void loadAd() {
    }

    public void preload() {
    }

    public static boolean isAdReady() {
        return false;
    }

    public static void showAd(Context context, String packageName, String developerName) {
    }
}
