/*
 * Handles a click in a dialog by asking the main activity to take a photo and then dismissing that
 * dialog.
 */
package com.dalsarix.ghostphotomaker;

import android.app.Dialog;
import android.view.View;

class CameraSourceClickListener implements View.OnClickListener {
    final MainActivity activity;
    final Dialog dialog;

    CameraSourceClickListener(MainActivity mainActivity, Dialog dialog) {
        activity = mainActivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        activity.takePhoto();
        dialog.dismiss();
    }
}
