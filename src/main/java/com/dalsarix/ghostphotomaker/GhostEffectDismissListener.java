/*
 * When its dialog is dismissed, opens GhostEffectActivity for a result, so the outcome returns to
 * the eraser activity's onActivityResult under request code 224.
 */
package com.dalsarix.ghostphotomaker;

import android.content.DialogInterface;
import android.content.Intent;

class GhostEffectDismissListener implements DialogInterface.OnDismissListener {
    final EraserActivity activity;

    GhostEffectDismissListener(EraserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        Intent intent = new Intent(activity, GhostEffectActivity.class);
        activity.startActivityForResult(intent, 224);
    }
}
