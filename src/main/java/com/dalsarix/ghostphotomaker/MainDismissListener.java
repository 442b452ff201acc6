/*
 * When its dialog is dismissed, gives the main activity a fresh FrameLayout as adFrame and asks a
 * new AdBannerLoader to load an ad into it.
 */
package com.dalsarix.ghostphotomaker;

import android.content.DialogInterface;
import android.widget.FrameLayout;

class MainDismissListener implements DialogInterface.OnDismissListener {
    final MainActivity activity;

    MainDismissListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.adFrame = new FrameLayout(activity);
        new AdBannerLoader().loadAd(activity, activity.adFrame, true);
    }
}
