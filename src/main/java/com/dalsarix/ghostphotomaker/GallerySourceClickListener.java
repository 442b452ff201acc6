/*
 * A dialog button's click handler: asks MainActivity to pick an image, then dismisses the dialog
 * that holds the button.
 */
package com.dalsarix.ghostphotomaker;

import android.app.Dialog;
import android.view.View;

class GallerySourceClickListener implements View.OnClickListener {
    final MainActivity activity;
    final Dialog dialog;

    GallerySourceClickListener(MainActivity mainActivity, Dialog dialog) {
        activity = mainActivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        activity.pickImage();
        dialog.dismiss();
    }
}
