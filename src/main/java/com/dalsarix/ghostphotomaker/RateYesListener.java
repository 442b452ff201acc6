package com.dalsarix.ghostphotomaker;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * "Yes" on the rate dialog of the home and share screens: opens the app's store page.
 */
class RateYesListener implements DialogInterface.OnClickListener {
    final Activity activity;

    RateYesListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String strAppLink = "https://play.google.com/store/apps/details?id=" + activity.getPackageName();
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(strAppLink));
        activity.startActivity(i);
        dialog.dismiss();
    }
}
