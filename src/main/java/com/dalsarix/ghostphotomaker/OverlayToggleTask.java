/*
 * Posted to the UI thread by EraserProgressAdapter, it shows or hides the eraser activity's seek
 * container according to the given mode.
 */
package com.dalsarix.ghostphotomaker;

import android.view.View;

class OverlayToggleTask implements Runnable {
    final EraserProgressAdapter owner;
    final int visibilityMode;

    OverlayToggleTask(EraserProgressAdapter eraserProgressAdapter, int visibilityMode) {
        owner = eraserProgressAdapter;
        this.visibilityMode = visibilityMode;
    }

    @Override
    public void run() {
        // Mode 0 hides and mode 1 shows; any other value leaves the visibility unchanged.
        if (visibilityMode == 0) {
            owner.activity.seekContainer.setVisibility(View.GONE);
        }

        if (visibilityMode == 1) {
            owner.activity.seekContainer.setVisibility(View.VISIBLE);
        }
    }
}
