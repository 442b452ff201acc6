/*
 * Click handler that only dismisses the given dialog. The GalleryActivity reference is stored but
 * not used, so no gallery state changes.
 */
package com.dalsarix.ghostphotomaker;

import android.app.Dialog;
import android.view.View;

class GalleryDialogDismissListener implements View.OnClickListener {
    final GalleryActivity galleryActivity;
    final Dialog dialog;

    GalleryDialogDismissListener(GalleryActivity activity, Dialog dialog) {
        this.galleryActivity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
