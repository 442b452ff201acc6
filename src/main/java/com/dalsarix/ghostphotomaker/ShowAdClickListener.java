/*
 * Handles the no button of the suggestion dialog: it shows the interstitial ad if one has loaded,
 * otherwise calls into the ads library class e, and then cancels the dialog.
 */
package com.dalsarix.ghostphotomaker;

import android.content.DialogInterface;

class ShowAdClickListener implements DialogInterface.OnClickListener {
    final SuggestionDialogClickListener owner;

    ShowAdClickListener(SuggestionDialogClickListener suggestionDialogClickListener) {
        super();
        owner = suggestionDialogClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        if (owner.activity.interstitialAd.isAdLoaded()) {
            owner.activity.interstitialAd.show();
        } else {
            // When e.c() returns true, the static e.a is called with the app context, package name
            // and dev_name string; otherwise a new e built from the same three values has e()
            // called on it.
            if (com.inhouse.adslibrary.e.c()) {
                com.inhouse.adslibrary.e.a(owner.activity.getApplicationContext(), owner.activity.getPackageName(), owner.activity
                                                                                                  .getResources()
                                                                                                  .getString(R.string.dev_name));
            } else {
                (new com.inhouse.adslibrary.e(owner.activity.getApplicationContext(), owner.activity.getPackageName(), owner.activity
                                                                                                     .getResources()
                                                                                                     .getString(R.string.dev_name)))
                        .e();
            }
        }
        dialog.cancel();
    }
}
