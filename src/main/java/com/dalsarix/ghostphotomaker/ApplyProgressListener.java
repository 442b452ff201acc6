/*
 * Forwards a seek bar's value to GhostEffectActivity.updateProgress only when the user releases
 * the thumb.
 */
package com.dalsarix.ghostphotomaker;

import android.widget.SeekBar;

class ApplyProgressListener implements SeekBar.OnSeekBarChangeListener {
    final GhostEffectActivity activity;

    ApplyProgressListener(GhostEffectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Intermediate drag steps are ignored, so one update runs per gesture, using the position
        // where the thumb was let go.
        activity.updateProgress(seekBar.getProgress());
    }
};
