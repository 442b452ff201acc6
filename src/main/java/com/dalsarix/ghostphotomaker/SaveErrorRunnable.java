package com.dalsarix.ghostphotomaker;

import android.app.Activity;
import android.app.Dialog;
import android.widget.Toast;

/**
 * Run on the UI thread when a save can't make its folder or write its file, after the caller has
 * set its dismiss listener: says so, and lets the dialog close without opening the next screen.
 */
class SaveErrorRunnable implements Runnable {
    final Activity activity;
    final Dialog dialog;
    final int messageId;

    SaveErrorRunnable(Activity activity, Dialog dialog, int messageId) {
        this.activity = activity;
        this.dialog = dialog;
        this.messageId = messageId;
    }

    @Override
    public void run() {
        Toast.makeText(activity.getApplicationContext(), activity.getResources().getString(messageId), Toast.LENGTH_LONG).show();
        dialog.setOnDismissListener(null);
    }
}
