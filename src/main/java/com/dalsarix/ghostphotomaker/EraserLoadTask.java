/*
 * Prepares EraserActivity's working bitmap and then dismisses the progress dialog. Outside
 * tutorial mode the image is decoded from importedUri; in tutorial mode sourceBitmap must already
 * be set. An unpadded copy goes to the static overlayBitmap along with its size, and sourceBitmap
 * ends up as the padded version.
 */
package com.dalsarix.ghostphotomaker;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.Log;

/**
 * Loads the source image, adds a transparent border and fits it to the screen. Any failure is
 * recorded in loadFailed.
 */
class EraserLoadTask implements Runnable {
    final EraserActivity activity;
    final ProgressDialog dialog;

    EraserLoadTask(EraserActivity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        try {
            if (!EraserActivity.tutorialMode) {
                activity.sourceBitmap = activity.decodeBitmap(EraserActivity.importedUri);
                Log.i("texting", activity.sourceBitmap.getWidth() + " " + activity.screenWidth + " Resizing Image " + (activity.sourceBitmap.getWidth() > activity.screenWidth || activity.sourceBitmap.getHeight() > activity.availableHeight) + " " + activity.sourceBitmap.getHeight() + " " + activity.availableHeight);
                // Scales when either side is too big or both sides are smaller. For example,
                // 500x400 against a 1080x1600 area is enlarged, while 1080x900 matches the width
                // and is kept as it is.
                if ((activity.sourceBitmap.getWidth() > activity.screenWidth || activity.sourceBitmap.getHeight() > activity.availableHeight) || (activity.sourceBitmap.getWidth() < activity.screenWidth && activity.sourceBitmap.getHeight() < activity.availableHeight)) {
                    activity.sourceBitmap = ImageUtils.scaleBitmapToFit(activity.sourceBitmap, activity.screenWidth, activity.availableHeight);
                }
            }

            // In tutorial mode this catches a bitmap that was never set; a null decode instead
            // throws at getWidth above and lands in the catch.
            if (activity.sourceBitmap == null) {
                activity.loadFailed = true;
            } else {
                // The copy is taken before padding, so overlayWidth and overlayHeight describe the
                // unbordered image.
                EraserActivity.overlayBitmap = activity.sourceBitmap.copy(activity.sourceBitmap.getConfig(), true);

                // With padding p, a WxH image becomes (W+2p)x(H+2p); for example, p=126 turns
                // 1080x1350 into 1332x1602.
                int padding = ImageUtils.dpToPx(activity, 42);
                EraserActivity.overlayWidth = activity.sourceBitmap.getWidth();
                EraserActivity.overlayHeight = activity.sourceBitmap.getHeight();

                Bitmap toSave = Bitmap.createBitmap(activity.sourceBitmap.getWidth() + padding + padding, activity.sourceBitmap.getHeight() + padding + padding, activity.sourceBitmap.getConfig());
                Canvas canvas = new Canvas(toSave);
                canvas.drawColor(Color.TRANSPARENT);
                canvas.drawBitmap(activity.sourceBitmap, padding, padding, null);
                activity.sourceBitmap = toSave;

                // The added border can push a fitted image past the available area again, so the
                // same fit test runs a second time.
                if ((activity.sourceBitmap.getWidth() > activity.screenWidth || activity.sourceBitmap.getHeight() > activity.availableHeight) || (activity.sourceBitmap.getWidth() < activity.screenWidth && activity.sourceBitmap.getHeight() < activity.availableHeight)) {
                    activity.sourceBitmap = ImageUtils.scaleBitmapToFit(activity.sourceBitmap, activity.screenWidth, activity.availableHeight);
                }
            }

            Thread.sleep(1000);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            activity.loadFailed = true;
        } catch (Exception e) {
            e.printStackTrace();
            activity.loadFailed = true;
        }
        // Runs on every path, so TutorialDismissListener always gets to check loadFailed.
        dialog.dismiss();
    }
};
