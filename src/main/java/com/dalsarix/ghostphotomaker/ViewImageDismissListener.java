/*
 * When the dialog is dismissed, shows the bitmap from slot 0 of the shared array in the given
 * image view.
 */
package com.dalsarix.ghostphotomaker;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.widget.ImageView;

class ViewImageDismissListener implements DialogInterface.OnDismissListener {
    final GhostEffectActivity activity;
    final ImageView view;
    final Bitmap[] bitmaps;

    ViewImageDismissListener(GhostEffectActivity activity, ImageView view, Bitmap[] bitmaps) {
        this.activity = activity;
        this.view = view;
        this.bitmaps = bitmaps;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The slot is read only at dismissal, after a task such as EffectBitmapTask has filled it;
        // a null slot clears the view.
        view.setImageBitmap(bitmaps[0]);
    }
};
