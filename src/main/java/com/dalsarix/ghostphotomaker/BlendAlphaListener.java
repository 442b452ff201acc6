/*
 * Ties a seek bar to the opacity of the blend activity's second image, updating it live as the bar
 * moves.
 */
package com.dalsarix.ghostphotomaker;

import android.widget.SeekBar;

class BlendAlphaListener implements SeekBar.OnSeekBarChangeListener {
    final BlendPhotoActivity activity;

    BlendAlphaListener(BlendPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress goes straight in as the alpha, where 0 is fully transparent and 255 fully
        // opaque.
        activity.secondImage.setImageAlpha(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
};
