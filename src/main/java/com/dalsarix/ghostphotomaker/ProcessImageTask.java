/*
 * Trims transparent edges from the static savedBitmap, waits a second, then dismisses the progress
 * dialog whatever happened.
 */
package com.dalsarix.ghostphotomaker;

import android.app.ProgressDialog;

class ProcessImageTask implements Runnable {
    final EraserActivity activity;
    final ProgressDialog dialog;

    ProcessImageTask(EraserActivity eraserActivity, ProgressDialog dialog) {
        activity = eraserActivity;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        try {
            // A fully transparent image makes savedBitmap null; an exception or OutOfMemoryError
            // leaves it as it was.
            EraserActivity.savedBitmap = ImageUtils.cropTransparentBorders(EraserActivity.savedBitmap);
            Thread.sleep(1000);
        } catch (Exception e) {

        } catch (OutOfMemoryError e) {

        }
        dialog.dismiss();
    }
}
