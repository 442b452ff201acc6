/*
 * When the save dialog closes, opens GhostEditor on the background image whose path
 * BlendPhotoActivity.outputPath holds.
 */
package com.dalsarix.ghostphotomaker;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class BlendDismissListener implements DialogInterface.OnDismissListener {
    final BlendPhotoActivity activity;

    BlendDismissListener(BlendPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        Intent newIntent = new Intent(activity, GhostEditor.class);
        newIntent.setData(Uri.parse(activity.outputPath));
        // Tags the launch with ACTION_USER_BG under the currentAction extra key for the editor to
        // read.
        newIntent.putExtra("currentAction", GhostEditor.ACTION_USER_BG);
        activity.startActivity(newIntent);
    }
};
