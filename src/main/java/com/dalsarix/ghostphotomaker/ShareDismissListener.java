/*
 * Runs when the share progress dialog of ShareImageActivity is dismissed, and shows an ad. It uses
 * the loaded interstitial if there is one, otherwise one of two calls on the e class, chosen by
 * e.c().
 */
package com.dalsarix.ghostphotomaker;

import android.content.DialogInterface;

class ShareDismissListener implements DialogInterface.OnDismissListener {
    final ShareImageActivity activity;

    ShareDismissListener(ShareImageActivity shareImageActivity) {
        this.activity = shareImageActivity;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        if (this.activity.interstitialAd.isAdLoaded()) {
            this.activity.interstitialAd.show();
            // Returning here keeps the e fallback from also running after the interstitial has
            // been shown.
            return;
        }
        if (com.inhouse.adslibrary.e.c()) {
            com.inhouse.adslibrary.e.a(this.activity.getApplicationContext(), this.activity.getPackageName(), this.activity.getResources().getString(R.string.dev_name));
        } else {
            new com.inhouse.adslibrary.e(this.activity.getApplicationContext(), this.activity.getPackageName(), this.activity.getResources().getString(R.string.dev_name)).e();
        }
    }
}
