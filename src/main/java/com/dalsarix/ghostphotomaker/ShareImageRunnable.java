/*
 * Builds and launches a share chooser for the image shown in ShareImageActivity. It runs on the
 * thread started by the share button and dismisses the progress dialog at the end. The file path
 * taken from imageUri becomes a content Uri through FileProvider, with the authority set to the
 * package name plus ".provider", so a provider with that authority must be declared for the app.
 */
package com.dalsarix.ghostphotomaker;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

class ShareImageRunnable implements Runnable {
    final ShareImageActivity activity;
    final ProgressDialog dialog;

    ShareImageRunnable(ShareImageActivity shareImageActivity, ProgressDialog progressDialog) {
        this.activity = shareImageActivity;
        this.dialog = progressDialog;
    }

    @Override
    public void run() {
        try {
            Intent share = new Intent(Intent.ACTION_SEND);
            File f = new File(this.activity.imageUri.getPath());
            share.setType("image/*");
            share.putExtra(Intent.EXTRA_SUBJECT, this.activity.getResources().getString(R.string.app_name));
            share.putExtra(Intent.EXTRA_TEXT, this.activity.getResources().getString(R.string.sharetext) + " " + this.activity.getResources().getString(R.string.app_name) + ". " + this.activity.getResources().getString(R.string.sharetext1) + "\n\n" + "https://play.google.com/store/apps/details?id=" + this.activity.getPackageName());
            Uri contentUri = FileProvider.getUriForFile(this.activity.getApplicationContext(), this.activity.getApplicationContext().getPackageName() + ".provider", f);
            // Read and write access is granted to every package that can handle the send intent,
            // because other apps cannot open a FileProvider content Uri without a grant. Extras do
            // not affect intent matching, so running this query before EXTRA_STREAM is set returns
            // the same apps.
            for (ResolveInfo resolveInfo : this.activity.getPackageManager().queryIntentActivities(share, PackageManager.MATCH_DEFAULT_ONLY)) {
                this.activity.grantUriPermission(resolveInfo.activityInfo.packageName, contentUri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
            share.putExtra(Intent.EXTRA_STREAM, contentUri);
            this.activity.startActivity(Intent.createChooser(share, this.activity.getString(R.string.shareusing)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.dialog.dismiss();
    }
}
