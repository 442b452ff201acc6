// Stand-in for the Facebook Audience Network ad SDK: no ad service is reachable here, so no ad ever loads.
package com.facebook.ads;

import android.content.Context;

/** A full-screen ad that is never loaded, so show() has nothing to show. */
public class InterstitialAd implements Ad {

    public InterstitialAd(Context context, String placementId) {
    }

    /** The request fails; no listener is set on this ad, so nobody is told. */
    public void loadAd() {
    }

    public boolean isAdLoaded() {
        return false;
    }

    public void show() {
    }

    public void destroy() {
    }
}
