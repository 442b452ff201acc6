/*
 * Rating dialog button that stores "hasRated" as true in ShareImageActivity's preferences and then
 * dismisses the dialog. commit writes synchronously, so the flag is saved before the dialog
 * closes.
 */
package com.dalsarix.ghostphotomaker;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;

class RatingDismissListener implements View.OnClickListener {
    final ShareImageActivity shareActivity;
    final Dialog ratingDialog;

    RatingDismissListener(ShareImageActivity activity, Dialog dialog) {
        this.shareActivity = activity;
        this.ratingDialog = dialog;
    }

    @Override
    public void onClick(View v) {
        SharedPreferences.Editor editor = shareActivity.prefs.edit();
        editor.putBoolean("hasRated", true);
        editor.commit();
        ratingDialog.dismiss();
    }
}
