/*
 * Handles the No answer of the rate prompt in ShareImageActivity by opening a second prompt asking
 * for suggestions. In that prompt, Yes sends email through EmailClickListener and No shows an ad
 * through AdDialogClickListener.
 */
package com.dalsarix.ghostphotomaker;

import android.app.AlertDialog;
import android.content.DialogInterface;

class SuggestDialogListener implements DialogInterface.OnClickListener {
    final ShareImageActivity activity;

    SuggestDialogListener(ShareImageActivity shareImageActivity) {
        this.activity = shareImageActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        AlertDialog myDialog = new AlertDialog.Builder(this.activity, android.R.style.Theme_DeviceDefault_Dialog)
                .create();

        myDialog.setMessage(this.activity.getResources().getString(R.string.sugg_msg));
        myDialog.setButton(this.activity.getResources().getString(R.string.yes1), new EmailClickListener(this));

        myDialog.setButton2(this.activity.getResources().getString(R.string.no1), new AdDialogClickListener(this));
        myDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_;
        myDialog.show();
        // The first prompt is cancelled only after the new one is shown. Both new listeners
        // receive this object and reach the activity through its field.
        dialogInterface.cancel();
    }
}
