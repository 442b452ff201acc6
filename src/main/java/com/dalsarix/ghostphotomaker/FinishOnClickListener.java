/*
 * Closes EraserActivity when the dialog button this listener is attached to is clicked, whichever
 * button that is.
 */
package com.dalsarix.ghostphotomaker;

import android.content.DialogInterface;

class FinishOnClickListener implements DialogInterface.OnClickListener {
    final EraserActivity activity;

    FinishOnClickListener(EraserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
};
