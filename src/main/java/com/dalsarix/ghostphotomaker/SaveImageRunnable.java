package com.dalsarix.ghostphotomaker;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Writes GhostEditor.sharedBitmap to the path of shareActivity.imageUri, has the media scanner
 * index it, then closes the progress dialog.
 */
class SaveImageRunnable implements Runnable {
    final ShareImageActivity shareActivity;
    final ProgressDialog progressDialog;

    SaveImageRunnable(ShareImageActivity activity, ProgressDialog dialog) {
        this.shareActivity = activity;
        this.progressDialog = dialog;
    }

    @Override
    public void run() {
        try {
            shareActivity.file = new File(shareActivity.imageUri.getPath());

            try {
                if (!shareActivity.file.exists()) {
                    shareActivity.file.createNewFile();
                }
                try (FileOutputStream ostream = new FileOutputStream(shareActivity.file)) {
                    // PNG is lossless, so the quality value 100 has no effect.
                    GhostEditor.sharedBitmap.compress(Bitmap.CompressFormat.PNG,
                            100, ostream);
                    ostream.flush();
                }
                shareActivity.sendBroadcast(new Intent(
                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
                        .fromFile(shareActivity.file)));
            } catch (Exception ex) {
                ex.printStackTrace();
                // The preview is not reloaded from a file that failed.
                shareActivity.runOnUiThread(new SaveErrorRunnable(shareActivity, progressDialog, R.string.error_while_saving));
            }
            // The one-second pause keeps the progress dialog on screen. Any failure is caught, so
            // the dialog is always dismissed; after a failed write, without reloading the preview.
            Thread.sleep(1000);
        } catch (Exception ex) {
        }
        progressDialog.dismiss();
    }
}
