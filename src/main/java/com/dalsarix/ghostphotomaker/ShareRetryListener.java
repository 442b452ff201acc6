package com.dalsarix.ghostphotomaker;

import android.app.Dialog;
import android.view.View;

class ShareRetryListener implements View.OnClickListener {
    final ShareImageActivity shareActivity;
    final Dialog dialog;

    ShareRetryListener(ShareImageActivity activity, Dialog dialog) {
        this.shareActivity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Opens the share dialog first, then dismisses this one.
        shareActivity.showShareDialog();
        dialog.dismiss();
    }
}
