/*
 * Writes BlendPhotoActivity's result bitmap into a hidden .backgrounds folder under the public
 * DCIM directory, as PNG or JPEG depending on isPng, then dismisses the progress dialog. After a
 * successful write the bitmap is recycled and the field set to null, so a later save needs a new
 * result bitmap. A failure to create the folder or to write the file posts a SaveErrorRunnable to
 * the UI thread with a matching message resource.
 */
package com.dalsarix.ghostphotomaker;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;

class BlendSaveTask implements Runnable {
    final BlendPhotoActivity activity;
    final boolean isPng;
    final ProgressDialog dialog;

    BlendSaveTask(BlendPhotoActivity activity, boolean isPng, ProgressDialog dialog) {
        this.activity = activity;
        this.isPng = isPng;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        try {
            File externalStorageDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
            File backgroundsDir = new File(externalStorageDirectory, "/Ghost Photo Maker/.backgrounds");
            boolean success = true;
            // An existing folder counts as success without a call; otherwise the result of mkdirs
            // decides whether the save goes ahead.
            if (!backgroundsDir.exists()) {
                success = backgroundsDir.mkdirs();
            }
            if (success) {
                // A millisecond timestamp gives names like BG_<millis>.jpg, which differ for saves
                // made in different milliseconds.
                String imageName = "BG_" + System.currentTimeMillis();
                if (isPng) {
                    imageName += ".png";
                } else {
                    imageName += ".jpg";
                }

                // Set before the write because BlendDismissListener reads it.
                activity.outputPath = backgroundsDir.getPath() + File.separator + imageName;
                File dest = new File(activity.outputPath);

                try {
                    if (!dest.exists()) {
                        dest.createNewFile();
                    }
                    try (FileOutputStream out = new FileOutputStream(dest)) {
                        if (isPng) {
                            // Quality 100 gives the best JPEG; PNG is lossless and ignores the
                            // value.
                            activity.resultBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                        } else {
                            activity.resultBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                        }
                        out.flush();
                    }
                    // Recycling comes only after the stream has closed, once compress no longer
                    // needs the pixels.
                    activity.resultBitmap.recycle();
                    activity.resultBitmap = null;

                } catch (Exception | OutOfMemoryError e) {
                    e.printStackTrace();
                    // Without a whole file the dialog closes without the editor.
                    activity.runOnUiThread(new SaveErrorRunnable(activity, dialog, R.string.error_while_saving));
                }
            } else {
                Log.d("", "Can't create directory to save image.");
                // Without a file the dialog closes without the editor.
                activity.runOnUiThread(new SaveErrorRunnable(activity, dialog, R.string.create_dir_err));
            }
            // Keeps the dialog up for a further second before it is dismissed.
            Thread.sleep(1000);
        } catch (Exception e) {
        } catch (OutOfMemoryError e) {
        }
        // Runs after a failed write too; the error runnable has then taken the dismiss listener off.
        dialog.dismiss();
    }
};
