/*
 * Builds an effect bitmap from the given bitmap and alpha, hands it back through slot 0 of a
 * shared array, then dismisses the progress dialog.
 */
package com.dalsarix.ghostphotomaker;

import android.app.ProgressDialog;
import android.graphics.Bitmap;

class EffectBitmapTask implements Runnable {
    final GhostEffectActivity activity;
    final Bitmap[] bitmaps;
    final Bitmap bitmap;
    final int alpha;
    final ProgressDialog dialog;

    EffectBitmapTask(GhostEffectActivity activity, Bitmap[] bitmaps, Bitmap bitmap, int alpha, ProgressDialog dialog) {
        this.activity = activity;
        this.bitmaps = bitmaps;
        this.bitmap = bitmap;
        this.alpha = alpha;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        bitmaps[0] = activity.createEffectBitmap(bitmap, alpha);
        // The dialog is dismissed after the result is stored, so a dismiss listener that reads
        // bitmaps[0] sees the new bitmap.
        dialog.dismiss();
    }
};
