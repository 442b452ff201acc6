/*
 * When the sticker save dialog closes, opens GhostEditor on the sticker file whose path
 * GhostEffectActivity.stickerPath holds.
 */
package com.dalsarix.ghostphotomaker;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class EffectDismissListener implements DialogInterface.OnDismissListener {
    final GhostEffectActivity activity;

    EffectDismissListener(GhostEffectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        Intent newIntent = new Intent(activity, GhostEditor.class);
        newIntent.setData(Uri.parse(activity.stickerPath));
        // ACTION_DEFAULT_BG goes under the currentAction extra key for the editor to read.
        newIntent.putExtra("currentAction", GhostEditor.ACTION_DEFAULT_BG);
        activity.startActivity(newIntent);
    }
};
