/*
 * Redraws GhostEffectActivity's preview from the original bitmap once the user releases the seek
 * bar.
 */
package com.dalsarix.ghostphotomaker;

import android.widget.SeekBar;

class StopSeekListener implements SeekBar.OnSeekBarChangeListener {
    final GhostEffectActivity activity;

    StopSeekListener(GhostEffectActivity activity) {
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
        // Progress 0 shows the original bitmap as it is, without calling updatePreview; a value of
        // 40, for example, calls updatePreview(original, 40, preview).
        if (seekBar.getProgress() == 0) {
            activity.previewImage.setImageBitmap(activity.originalBitmap);
        } else {
            activity.updatePreview(activity.originalBitmap, seekBar.getProgress(), activity.previewImage);
        }
    }
};
