/*
 * Closes the dialog whose positive button it handles, which TutorialDismissListener sets up for
 * the tutorial message.
 */
package com.dalsarix.ghostphotomaker;

import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.os.Build;

class TutorialOkListener implements DialogInterface.OnClickListener {
    final TutorialDismissListener owner;

    TutorialOkListener(TutorialDismissListener owner) {
        this.owner = owner;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
};
