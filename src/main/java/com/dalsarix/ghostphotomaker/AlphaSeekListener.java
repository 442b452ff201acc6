/*
 * Passes each seek bar change to setAlphaProg on the editor's selected view, as long as that view
 * is a StickerView.
 */
package com.dalsarix.ghostphotomaker;

import android.widget.SeekBar;

import com.dalsarix.demo.view.StickerView;

class AlphaSeekListener implements SeekBar.OnSeekBarChangeListener {
    final GhostEditor editor;

    AlphaSeekListener(GhostEditor ghostEditor) {
        this.editor = ghostEditor;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        // instanceof is false for null and for any other view type, so in those cases the slider
        // does nothing.
        if (this.editor.selectedView instanceof StickerView)
            ((StickerView) this.editor.selectedView).setAlphaProg(progress);


    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
