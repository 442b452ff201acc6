package com.dalsarix.ghostphotomaker;

import android.view.View;

class HideToolbarTask implements Runnable {
    final EraserStateListener owner;
    final int visibilityMode;

    HideToolbarTask(EraserStateListener eraserStateListener, int id) {
        owner = eraserStateListener;
        visibilityMode = id;
    }

    @Override
    public void run() {
        // Only stage 5 has an effect here; every other stage is ignored.
        if (visibilityMode == 5) {
            owner.activity.offsetSeekbarLayout.setVisibility(View.GONE);
        }
    }
}
