/*
 * A long press opens the options dialog for that item's uri.
 */
package com.dalsarix.ghostphotomaker;

import android.view.View;
import android.widget.AdapterView;

class GalleryItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final GalleryActivity galleryActivity;

    GalleryItemLongClickListener(GalleryActivity activity) {
        this.galleryActivity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        galleryActivity.showImageOptionsDialog(galleryActivity.imageUris.get(position));
        // Returning true consumes the long press, so the item click listener does not also fire.
        return true;
    }
}
