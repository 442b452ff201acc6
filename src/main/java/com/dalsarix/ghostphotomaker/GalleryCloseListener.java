/*
 * Click handler that finishes GalleryActivity, returning to the activity below it in the back
 * stack.
 */
package com.dalsarix.ghostphotomaker;

import android.view.View;

class GalleryCloseListener implements View.OnClickListener {
    final GalleryActivity galleryActivity;

    GalleryCloseListener(GalleryActivity activity) {
        this.galleryActivity = activity;
    }

    @Override
    public void onClick(View v) {
        galleryActivity.finish();
    }
}
