/*
 * Applies a seek bar's value as the alpha of the sticker currently selected in
 * GhostEffectActivity, live as the bar moves.
 */
package com.dalsarix.ghostphotomaker;

import android.widget.SeekBar;

import com.dalsarix.demo.view.StickerView;

class EffectAlphaSeekListener implements SeekBar.OnSeekBarChangeListener {
    final GhostEffectActivity activity;

    EffectAlphaSeekListener(GhostEffectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // A selection of any other type, or no selection at all, means the change has no effect.
        if (activity.selectedView instanceof StickerView) {
            ((StickerView) activity.selectedView).setAlphaProg(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
};
