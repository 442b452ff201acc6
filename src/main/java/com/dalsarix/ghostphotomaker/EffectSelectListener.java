/*
 * Routes a tap in an EffectAdapter list to GhostEditor.loadImage with the tapped URI; the position
 * argument goes unused.
 */
package com.dalsarix.ghostphotomaker;

import android.net.Uri;

class EffectSelectListener implements EffectAdapter.OnEffectClickListener {
    final GhostEditor editor;

    EffectSelectListener(GhostEditor editor) {
        this.editor = editor;
    }

    @Override
    public void onEffectClick(int position, Uri uri) {
        editor.loadImage(uri);
    }
};
