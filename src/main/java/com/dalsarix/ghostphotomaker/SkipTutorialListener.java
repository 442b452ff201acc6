package com.dalsarix.ghostphotomaker;

import android.content.DialogInterface;

/**
 * The tutorial's exit dialog button "Skip": leaves tutorial mode and closes the eraser.
 */
class SkipTutorialListener implements DialogInterface.OnClickListener {
    final EraserActivity activity;

    SkipTutorialListener(EraserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        EraserActivity.tutorialMode = false;
        activity.finish();
    }
}
