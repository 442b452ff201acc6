/*
 * A click handler for a dialog button: it asks the share screen to remove the watermark through
 * removeWatermark, then dismisses the dialog it was built with.
 */
package com.dalsarix.ghostphotomaker;

import android.app.Dialog;
import android.view.View;

class RemoveWatermarkListener implements View.OnClickListener {
    final ShareImageActivity shareActivity;
    final Dialog dialog;

    RemoveWatermarkListener(ShareImageActivity activity, Dialog dialog) {
        this.shareActivity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Opens the share dialog first, then dismisses this one.
        shareActivity.removeWatermark();
        dialog.dismiss();
    }
}
