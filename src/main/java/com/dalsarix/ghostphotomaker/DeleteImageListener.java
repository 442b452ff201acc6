/*
 * Handles the delete button in a gallery image's dialog. It asks GalleryActivity to delete the
 * image. On success it removes the uri from the adapter, refreshes the grid, and shows the
 * no-pictures text only when imageUris is empty; on failure it shows an error toast. The dialog is
 * dismissed in both cases.
 */
package com.dalsarix.ghostphotomaker;

import android.app.Dialog;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

class DeleteImageListener implements View.OnClickListener {
    final GalleryActivity galleryActivity;
    final Uri imageUri;
    final Dialog dialog;

    DeleteImageListener(GalleryActivity activity, Uri imageUri, Dialog dialog) {
        this.galleryActivity = activity;
        this.imageUri = imageUri;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (galleryActivity.deleteImage(imageUri)) {
            galleryActivity.imageAdapter.remove(imageUri);
            galleryActivity.imageAdapter.notifyDataSetChanged();
            // The empty check reads imageUris after the adapter removal, so the message matches
            // the count left after this delete.
            if (galleryActivity.imageUris.size() == 0) {
                galleryActivity.findViewById(R.id.txt_nopics).setVisibility(View.VISIBLE);
            } else {
                galleryActivity.findViewById(R.id.txt_nopics).setVisibility(View.GONE);
            }
        } else {
            Toast.makeText(galleryActivity, galleryActivity.getResources().getString(R.string.del_error_toast), Toast.LENGTH_SHORT).show();
        }
        dialog.dismiss();
    }
}
