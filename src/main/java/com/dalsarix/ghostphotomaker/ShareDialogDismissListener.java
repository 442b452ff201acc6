/*
 * Click handler that only dismisses its dialog. The stored ShareImageActivity is not used, so no
 * share state changes.
 */
package com.dalsarix.ghostphotomaker;

import android.app.Dialog;
import android.view.View;

class ShareDialogDismissListener implements View.OnClickListener {
    final ShareImageActivity shareActivity;
    final Dialog dialog;

    ShareDialogDismissListener(ShareImageActivity activity, Dialog dialog) {
        this.shareActivity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
