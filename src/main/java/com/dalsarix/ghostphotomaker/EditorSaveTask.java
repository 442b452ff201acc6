/*
 * Writes the editor's resultBitmap on a background thread to a timestamped file in a folder under
 * the public DCIM directory, then dismisses the progress dialog it was given. The chosen path is
 * stored in editor.outputPath before writing. After a successful write, the bitmap is recycled and
 * cleared, and the media scanner is asked to index the file. Failures are reported on the UI
 * thread through SaveErrorRunnable with the matching message.
 */
package com.dalsarix.ghostphotomaker;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;

class EditorSaveTask implements Runnable {
    final GhostEditor editor;
    /**
     * true selects PNG and the .png extension; false selects JPEG and .jpg. Both are written at
     * quality 100.
     */
    final boolean png;
    final ProgressDialog dialog;

    EditorSaveTask(GhostEditor ghostEditor, boolean png, ProgressDialog progressDialog) {
        this.editor = ghostEditor;
        this.png = png;
        this.dialog = progressDialog;
    }

    @Override
    public void run() {
        try {
            File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "/Ghost Photo Maker");
            // exists() short-circuits, so mkdirs() runs only when the folder is missing. A false
            // result from mkdirs() is the only path to the create_dir_err message.
            if (dir.exists() || dir.mkdirs()) {
                // Example: if currentTimeMillis() returns 1234 and png is true, the file name
                // becomes Photo_1234.png.
                String fileName = "Photo_" + System.currentTimeMillis();
                if (png) {
                    fileName = fileName + ".png";
                } else fileName = fileName + ".jpg";
                editor.outputPath = dir.getPath() + File.separator + fileName;
                File file = new File(editor.outputPath);
                try {
                    if (!file.exists()) {
                        file.createNewFile();
                    }
                    try (FileOutputStream out = new FileOutputStream(file)) {
                        if (png) {
                            editor.resultBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                        } else editor.resultBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                        out.flush();
                    }
                    // Recycling happens only after try-with-resources has closed the stream.
                    // Nulling the field lets other code test for null instead of touching a
                    // recycled bitmap.
                    editor.resultBitmap.recycle();
                    editor.resultBitmap = null;
                    editor.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                } catch (Exception e) {
                    e.printStackTrace();
                    // Without a whole file the dialog closes without the share screen.
                    editor.runOnUiThread(new SaveErrorRunnable(editor, dialog, R.string.error_while_saving));
                }
                // The one-second pause runs after both a successful save and a write error, so the
                // progress dialog stays up a little longer before the dismiss below.
                Thread.sleep(1000);
            } else {
                Log.d("", "Can't create directory to save image.");
                // Without a file the dialog closes without the share screen.
                editor.runOnUiThread(new SaveErrorRunnable(editor, dialog, R.string.create_dir_err));
            }
        } catch (Exception e) {
        }
        // This is reached after the try on every path, because the outer catch swallows
        // exceptions. So whatever listens for the dialog's dismissal still runs after a failure.
        dialog.dismiss();
    }
}
