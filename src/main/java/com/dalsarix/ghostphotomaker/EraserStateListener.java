/*
 * Receives the eraser view's progress callbacks and posts each one to the UI thread: overlay
 * changes as EraserOverlayToggleTask, stage changes as HideToolbarTask.
 */
package com.dalsarix.ghostphotomaker;

class EraserStateListener implements EraserView.ProgressListener {
    final EraserActivity activity;

    EraserStateListener(EraserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void setOverlayVisibility(final int visibility) {
        activity.runOnUiThread(new EraserOverlayToggleTask(this, visibility));
    }

    @Override
    public void setEraserStage(final int stage) {
        activity.runOnUiThread(new HideToolbarTask(this, stage));
    }
}
