/*
 * Posted to the UI thread by EraserStateListener for each stage change; only stage 5 has an
 * effect, hiding the offset seek bar layout.
 */
package com.dalsarix.ghostphotomaker;

import android.view.View;

class HideToolbarTask implements Runnable {
    final EraserStateListener owner;
    final int stage;

    HideToolbarTask(EraserStateListener eraserStateListener, int stage) {
        owner = eraserStateListener;
        this.stage = stage;
    }

    @Override
    public void run() {
        if (stage == 5) {
            owner.activity.offsetSeekbarLayout.setVisibility(View.GONE);
        }
    }
}
