/*
 * Runs when EraserActivity's loading dialog closes. After a failed load it shows an import error
 * toast and finishes the activity. Otherwise it sets up the editor and, in tutorial mode, shows a
 * tutorial dialog that cannot be cancelled.
 */
package com.dalsarix.ghostphotomaker;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.widget.Toast;

class TutorialDismissListener implements DialogInterface.OnDismissListener {
    final EraserActivity activity;

    TutorialDismissListener(EraserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // loadFailed is set by EraserLoadTask when the load failed or gave no bitmap.
        if (activity.loadFailed) {
            Toast.makeText(activity, activity.getResources().getString(R.string.import_error), Toast.LENGTH_SHORT).show();
            activity.finish();
            // Returning here keeps a failed load from reaching setupEditor or the tutorial dialog.
            return;
        } else {
            activity.setupEditor();
        }

        if (EraserActivity.tutorialMode) {
            // Uses the device default dialog theme on API 14 and above, and the older Theme_Dialog
            // below that.
            int style = Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH ? android.R.style.Theme_DeviceDefault_Dialog : android.R.style.Theme_Dialog;
            AlertDialog alertDialog = new AlertDialog.Builder(activity, style).setTitle(activity.getResources().getString(R.string.tut_title)).setMessage(activity.getResources().getString(R.string.tut_msg)).setCancelable(false).setPositiveButton(activity.getResources().getString(R.string.ok), new TutorialOkListener(this)).create();
            alertDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_;
            alertDialog.show();
        }
    }
};
