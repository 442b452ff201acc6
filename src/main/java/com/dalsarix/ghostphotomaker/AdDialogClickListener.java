/*
 * Handles the No button of the suggestion prompt that SuggestDialogListener builds. It shows an ad
 * from the owning ShareImageActivity, or falls back to one of two calls on the
 * com.inhouse.adslibrary class e, and then cancels the prompt.
 */
package com.dalsarix.ghostphotomaker;

import android.content.DialogInterface;

class AdDialogClickListener implements DialogInterface.OnClickListener {
    final SuggestDialogListener parent;

    AdDialogClickListener(SuggestDialogListener suggestDialogListener) {
        this.parent = suggestDialogListener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {


        // The interstitial is shown only when its load, started in the activity's onCreate, has
        // finished. Otherwise e.c() decides which of the two e calls below runs.
        if (parent.activity.interstitialAd.isAdLoaded())
            parent.activity.interstitialAd.show();

        else if (com.inhouse.adslibrary.e.c()) {
            com.inhouse.adslibrary.e.a(parent.activity.getApplicationContext(),
                    parent.activity.getPackageName(), parent.activity.getResources().getString(R.string.dev_name));
        } else {
            new com.inhouse.adslibrary.e(parent.activity.getApplicationContext(),
                    parent.activity.getPackageName(), parent.activity.getResources().getString(R.string.dev_name)).e();
        }

        // Cancel runs after whichever ad branch was taken, so the prompt closes even when no
        // interstitial is ready.
        dialogInterface.cancel();

    }
}
