package com.dalsarix.ghostphotomaker;

import android.Manifest;
import android.app.Dialog;
import android.view.View;

/**
 * OK on the permission dialog: asks for camera and storage with request code 922, which
 * MainActivity.onRequestPermissionsResult reads, and closes the dialog.
 */
class PermissionOkListener implements View.OnClickListener {
    final MainActivity activity;
    final Dialog dialog;

    PermissionOkListener(MainActivity mainActivity, Dialog dialog) {
        this.activity = mainActivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        activity.requestPermissions(new String[]{Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE}, 922);
        dialog.dismiss();
    }
}
