package com.dalsarix.ghostphotomaker;

import android.app.Activity;
import android.app.Dialog;
import android.widget.Toast;

/**
 * Run on the UI thread when a save can't make its folder, after the caller has set its dismiss
 * listener: says so, and lets the dialog close without opening the next screen.
 */
class CreateDirErrorRunnable implements Runnable {
    final Activity activity;
    final Dialog dialog;

    CreateDirErrorRunnable(Activity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        Toast.makeText(activity.getApplicationContext(), activity.getResources().getString(R.string.create_dir_err), Toast.LENGTH_LONG).show();
        dialog.setOnDismissListener(null);
    }
}
