/*
 * Reacts to the Facebook banner ad's load result on the main screen: a loaded ad hides the loading
 * text, an error hides the whole banner container, and clicks and impressions are ignored.
 */
package com.dalsarix.ghostphotomaker;

import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

class MainAdListener implements AdListener {
    final MainActivity activity;

    MainAdListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onAdLoaded(Ad ad) {
        activity.loadingText.setVisibility(View.GONE);
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        activity.bannerAdContainer.setVisibility(View.GONE);
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }
}
