/*
 * Adapts EffectAdapter clicks for the editor: the position is ignored and the item's Uri is passed
 * to addStickerFromUri.
 */
package com.dalsarix.ghostphotomaker;

import android.net.Uri;

class ImageSelectListener implements EffectAdapter.OnEffectClickListener {
    final GhostEditor editor;

    ImageSelectListener(GhostEditor ghostEditor) {
        this.editor = ghostEditor;
    }

    @Override
    public void onEffectClick(int position, Uri uri) {
        this.editor.addStickerFromUri(uri);
    }
}
