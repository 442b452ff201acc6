/*
 * Sets the eraser view's radius from a seek bar and redraws it, doing nothing while the editor has
 * not been created.
 */
package com.dalsarix.ghostphotomaker;

import android.widget.SeekBar;

class EraserRadiusListener implements SeekBar.OnSeekBarChangeListener {
    final EraserActivity activity;

    EraserRadiusListener(EraserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (activity.editor != null) {
            // Progress 0 gives radius 2 and progress 40 gives radius 42.
            activity.editor.setRadius(progress + 2);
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
