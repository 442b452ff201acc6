/*
 * Dialog button handler that only cancels the dialog it belongs to; the stored EraserActivity is
 * never read here.
 */
package com.dalsarix.ghostphotomaker;

import android.content.DialogInterface;

class EraserCancelListener implements DialogInterface.OnClickListener {
    final EraserActivity eraserActivity;

    EraserCancelListener(EraserActivity activity) {
        this.eraserActivity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
