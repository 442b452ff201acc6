/*
 * Finishes the main activity from a dialog button and then ends the whole process with System.exit
 * status 0.
 */
package com.dalsarix.ghostphotomaker;

import android.app.Dialog;
import android.view.View;

class ExitClickListener implements View.OnClickListener {
    final MainActivity activity;
    final Dialog dialog;

    ExitClickListener(MainActivity mainActivity, Dialog dialog) {
        activity = mainActivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
        System.exit(0);
        dialog.dismiss();
    }
}
