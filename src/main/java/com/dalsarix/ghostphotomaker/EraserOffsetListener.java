/*
 * Turns a seek bar's position into the eraser view's offset and redraws the view, ignoring moves
 * made before the editor exists.
 */
package com.dalsarix.ghostphotomaker;

import android.widget.SeekBar;

class EraserOffsetListener implements SeekBar.OnSeekBarChangeListener {
    final EraserActivity activity;

    EraserOffsetListener(EraserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (activity.editor != null) {
            // Progress 150 maps to offset 0; progress 100 gives -50 and progress 200 gives +50.
            activity.editor.setOffset(progress - 150);
            activity.editor.invalidate();
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
