/*
 * Updates the eraser activity's editor only when the user releases the thumb. The threshold
 * becomes progress plus 10 and is then applied, so progress 0 gives 10. Intermediate changes and a
 * null editor are ignored.
 */
package com.dalsarix.ghostphotomaker;

import android.widget.SeekBar;

class ThresholdSeekListener implements SeekBar.OnSeekBarChangeListener
{
    final EraserActivity activity;

    ThresholdSeekListener(EraserActivity eraserActivity)
    {
        this.activity = eraserActivity;
    }

    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {}

    public void onStartTrackingTouch(SeekBar seekBar) {}

    public void onStopTrackingTouch(SeekBar seekBar)
    {
        if (this.activity.editor != null)
        {
            this.activity.editor.setThreshold(seekBar.getProgress() + 10);
            this.activity.editor.applyThreshold();
        }
    }
}
