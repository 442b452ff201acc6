/*
 * Runs after a one- to three-star choice in the rating dialog. It shows the thank-you toast,
 * stores hasRated as true and closes the dialog without opening the store.
 */
package com.dalsarix.ghostphotomaker;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.widget.Toast;

class RatingThanksRunnable implements Runnable {
    final ShareImageActivity activity;
    final Dialog dialog;

    RatingThanksRunnable(ShareImageActivity shareImageActivity, Dialog dialog) {
        this.activity = shareImageActivity;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        Toast.makeText(this.activity, this.activity.getResources().getString(R.string.thank_toast), Toast.LENGTH_SHORT).show();
        SharedPreferences.Editor editor = this.activity.prefs.edit();
        editor.putBoolean("hasRated", true);
        // This is the same key ShareImageActivity.onCreate reads, so the rating dialog is not
        // offered again.
        editor.commit();
        this.dialog.dismiss();
    }
}
