/*
 * Trims transparent edges from GhostEffectActivity's sticker bitmap, writes it into a hidden
 * .stickers folder under the public DCIM directory as PNG or JPEG depending on isPng, then
 * dismisses the progress dialog. After a successful write the bitmap is recycled and the field set
 * to null, so a later save needs a new sticker bitmap. A failure to create the folder or to write
 * the file posts a SaveErrorRunnable to the UI thread with a matching message resource.
 */
package com.dalsarix.ghostphotomaker;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;

class StickerSaveTask implements Runnable {
    final GhostEffectActivity activity;
    final boolean isPng;
    final ProgressDialog dialog;

    StickerSaveTask(GhostEffectActivity activity, boolean isPng, ProgressDialog dialog) {
        this.activity = activity;
        this.isPng = isPng;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        try {
            // Cropping runs before the folder check, so the cropped bitmap replaces the field even
            // when the save then fails.
            activity.stickerBitmap = ImageUtils.cropTransparentBorders(activity.stickerBitmap);

            File externalStorageDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
            File stickersDir = new File(externalStorageDirectory, "/Ghost Photo Maker/.stickers");
            boolean success = true;
            // An existing folder counts as success; otherwise the result of mkdirs decides.
            if (!stickersDir.exists()) {
                success = stickersDir.mkdirs();
            }
            if (success) {
                // A millisecond timestamp gives names like ST_<millis>.png, which differ for saves
                // made in different milliseconds.
                String imageName = "ST_" + System.currentTimeMillis();
                if (isPng) {
                    imageName += ".png";
                } else {
                    imageName += ".jpg";
                }

                // Set before the write because EffectDismissListener reads it.
                activity.stickerPath = stickersDir.getPath() + File.separator + imageName;
                File dest = new File(activity.stickerPath);

                try {
                    if (!dest.exists()) {
                        dest.createNewFile();
                    }
                    try (FileOutputStream out = new FileOutputStream(dest)) {
                        if (isPng) {
                            // Quality 100 gives the best JPEG; PNG is lossless and ignores the
                            // value.
                            activity.stickerBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                        } else {
                            activity.stickerBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                        }
                        out.flush();
                    }
                    // Recycling comes only after the stream has closed, once compress no longer
                    // needs the pixels.
                    activity.stickerBitmap.recycle();
                    activity.stickerBitmap = null;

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
