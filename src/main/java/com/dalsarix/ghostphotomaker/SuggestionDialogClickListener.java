/*
 * Answers a click in an earlier dialog by opening a themed yes/no dialog with the suggestion
 * message, wiring yes to SendEmailClickListener and no to ShowAdClickListener, then cancelling the
 * clicked dialog.
 */
package com.dalsarix.ghostphotomaker;

import android.app.AlertDialog;
import android.content.DialogInterface;

class SuggestionDialogClickListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    SuggestionDialogClickListener(MainActivity mainActivity) {
        super();
        activity = mainActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, this.activity.dialogTheme);
        AlertDialog yesNoDialog = builder.create();       
        yesNoDialog.setMessage(activity.getResources().getString(R.string.sugg_msg));        
        // Passing this gives both button listeners access to the activity through their owner
        // field.
        yesNoDialog.setButton(activity.getResources().getString(R.string.yes1), new SendEmailClickListener(this));
        yesNoDialog.setButton2(activity.getResources().getString(R.string.no1), new ShowAdClickListener(this));
        android.view.Window window = yesNoDialog.getWindow();
        android.view.WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.windowAnimations = R.style.DialogAnimation_;
        yesNoDialog.show();
        dialog.cancel();
    }
}
