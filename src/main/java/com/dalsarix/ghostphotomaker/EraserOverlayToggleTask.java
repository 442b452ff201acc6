/*
 * Posted to the UI thread by EraserStateListener, it shows or hides the eraser activity's seek
 * container according to the given mode.
 */
package com.dalsarix.ghostphotomaker;

import android.view.View;

class EraserOverlayToggleTask implements Runnable {
    final EraserStateListener owner;
    final int visibilityMode;

    EraserOverlayToggleTask(EraserStateListener eraserStateListener, int visibilityMode) {
        owner = eraserStateListener;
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
