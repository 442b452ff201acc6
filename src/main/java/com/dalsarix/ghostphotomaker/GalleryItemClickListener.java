/*
 * Opens a tapped gallery image in ShareImageActivity. It passes the file path of the uri at that
 * position as extra "uri" and "Gallery" as extra "way". It then shows the activity's interstitial
 * if it is loaded, otherwise a ready house ad. If neither is ready, it starts loading a house ad
 * that a later tap can show.
 */
package com.dalsarix.ghostphotomaker;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.inhouse.adslibrary.InHouseAds;

class GalleryItemClickListener implements AdapterView.OnItemClickListener {
    final GalleryActivity galleryActivity;

    GalleryItemClickListener(GalleryActivity activity) {
        this.galleryActivity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        Intent shareIntent = new Intent(galleryActivity, ShareImageActivity.class);
        // position must be a valid index into galleryActivity.imageUris; only the path part of the
        // uri is sent.
        shareIntent.putExtra("uri", galleryActivity.imageUris.get(position).getPath());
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
    }
}
