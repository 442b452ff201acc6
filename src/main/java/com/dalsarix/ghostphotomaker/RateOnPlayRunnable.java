/*
 * Runs after a four- or five-star choice in the rating dialog. It thanks the user, stores hasRated
 * so ShareImageActivity stops offering the dialog, opens this app's store page by package name,
 * and closes the dialog.
 */
package com.dalsarix.ghostphotomaker;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.widget.Toast;

class RateOnPlayRunnable implements Runnable {
    final ShareImageActivity activity;
    final Dialog dialog;

    RateOnPlayRunnable(ShareImageActivity shareImageActivity, Dialog dialog) {
        this.activity = shareImageActivity;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        Toast.makeText(this.activity, this.activity.getResources().getString(R.string.thank_toast), Toast.LENGTH_SHORT).show();
        SharedPreferences.Editor editor = this.activity.prefs.edit();
        editor.putBoolean("hasRated", true);
        // commit writes synchronously, so the flag is saved before the store page is launched.
        editor.commit();
        String url = "https://play.google.com/store/apps/details?id=" + this.activity.getPackageName();
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        this.activity.startActivity(i);
        this.dialog.dismiss();
    }
}
