/*
 * Button handler for the dialog shown when a category has no stickers at all: it closes the
 * dialog, then finishes the hosting activity.
 */
package com.dalsarix.demo;

import android.app.Activity;
import android.content.DialogInterface;

class FinishActivityListener implements DialogInterface.OnClickListener {

    final StickerGridFragment fragment;
    final Activity activity;

    FinishActivityListener(StickerGridFragment fragment , Activity activity) {
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public void onClick( DialogInterface dialog , int which ) {
        dialog.dismiss();
        activity.finish();
    }

}
