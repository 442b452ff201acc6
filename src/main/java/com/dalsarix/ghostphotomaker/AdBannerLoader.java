package com.dalsarix.ghostphotomaker;

import android.app.Activity;
import android.widget.FrameLayout;

import com.facebook.ads.MediaView;

/**
 * Fills the exit dialog's ad frame with a media ad view of the ad service.
 */
class AdBannerLoader {

    void loadAd(Activity activity, FrameLayout frame, boolean showMedia) {
        MediaView mediaView = new MediaView(activity);
        mediaView.setListener(new MediaViewListenerAdapter());
        frame.addView(mediaView);
    }
}
