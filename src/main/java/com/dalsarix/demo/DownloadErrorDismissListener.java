/*
 * Button handler for the failed-download dialog: it just closes the dialog, leaving the user on
 * the grid to try again.
 */
package com.dalsarix.demo;

import android.content.DialogInterface;

class DownloadErrorDismissListener implements DialogInterface.OnClickListener {

    final StickerGridFragment.DownloadStickerTask task;

    DownloadErrorDismissListener(StickerGridFragment.DownloadStickerTask task) {
        this.task = task;
    }

    @Override
    public void onClick( DialogInterface dialog , int which ) {
        dialog.dismiss();
    }

}
