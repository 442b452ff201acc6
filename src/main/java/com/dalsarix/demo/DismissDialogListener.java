/*
 * Button handler for the load-error dialog that only closes the dialog, leaving the sticker grid
 * and its activity open.
 */
package com.dalsarix.demo;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {

    final StickerLoadCallback callback;

    DismissDialogListener(StickerLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick( DialogInterface dialog , int which ) {
        dialog.dismiss();
    }

}
