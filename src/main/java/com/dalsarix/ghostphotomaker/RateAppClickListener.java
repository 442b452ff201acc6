/*
 * Opens this app's Google Play page in whatever app handles the web link, cancels the dialog, and
 * shows a thank-you toast.
 */
package com.dalsarix.ghostphotomaker;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

class RateAppClickListener implements View.OnClickListener {
    final MainActivity activity;
    final Dialog dialog;

    RateAppClickListener(MainActivity mainActivity, Dialog dialog) {
        activity = mainActivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        final String appPackageName = activity.getPackageName();
        // The page is chosen by the package name read at runtime, so it follows the installed
        // app's id with no name written into the code.
        String strAppLink = "https://play.google.com/store/apps/details?id=" + appPackageName;
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(strAppLink));
        activity.startActivity(i);
        dialog.cancel();
        Toast.makeText(activity, activity.getResources()
                                .getString(R.string.thank_toast), Toast.LENGTH_SHORT)
             .show();
    }
}
