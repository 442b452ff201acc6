package com.dalsarix.ghostphotomaker;

/**
 * Overlay changes are posted to the UI thread. Stage changes go to showStatus, which posts them
 * too.
 */
class EraserProgressAdapter implements EraserView.ProgressListener {
    final EraserActivity activity;

    EraserProgressAdapter(EraserActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void setOverlayVisibility(final int visibility) {
        activity.runOnUiThread(new OverlayToggleTask(this, visibility));
    }

    @Override
    public void setEraserStage(int state) {
        activity.showStatus(state);
    }
}
