/*
 * Share option of the image options dialog. It follows the same flow as a grid tap: launch
 * ShareImageActivity with the image path and "Gallery" as the source, then show the interstitial
 * or a ready house ad, or start loading one. It dismisses the dialog last.
 */
package com.dalsarix.ghostphotomaker;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.inhouse.adslibrary.InHouseAds;

class GalleryShareDialogListener implements View.OnClickListener {
    final GalleryActivity galleryActivity;
    final Uri imageUri;
    final Dialog dialog;

    GalleryShareDialogListener(GalleryActivity activity, Uri imageUri, Dialog dialog) {
        this.galleryActivity = activity;
        this.imageUri = imageUri;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Intent shareIntent = new Intent(galleryActivity,
                ShareImageActivity.class);
        // getPath drops the scheme and authority, so the receiver gets a bare file path.
        shareIntent.putExtra("uri", imageUri.getPath());
        shareIntent.putExtra("way", "Gallery");
        galleryActivity.startActivity(shareIntent);
        if (galleryActivity.interstitialAd.isAdLoaded()) {
            galleryActivity.interstitialAd.show();
        } else {
            if (InHouseAds.isAdReady()) {
                InHouseAds.showAd(galleryActivity.getApplicationContext(), galleryActivity.getPackageName(), galleryActivity.getResources().getString(R.string.dev_name));
            } else {
                new InHouseAds(galleryActivity.getApplicationContext(), galleryActivity.getPackageName(), galleryActivity.getResources().getString(R.string.dev_name)).loadAd();
            }
        }
        dialog.dismiss();
    }
}
