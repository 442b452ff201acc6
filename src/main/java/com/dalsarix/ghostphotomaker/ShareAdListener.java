/*
 * Banner ad callbacks for ShareImageActivity. A load error hides the banner container, and a
 * successful load hides only the loading text. Clicks and impressions are ignored.
 */
package com.dalsarix.ghostphotomaker;

import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

class ShareAdListener implements AdListener {
    final ShareImageActivity shareActivity;

    ShareAdListener(ShareImageActivity activity) {
        this.shareActivity = activity;
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        shareActivity.bannerContainer.setVisibility(View.GONE);
    }

    @Override
    public void onAdLoaded(Ad ad) {
        shareActivity.loadingText.setVisibility(View.GONE);
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }
}
