/*
 * Updates the eraser screen's instruction panels and tool buttons for a stage number, and must run
 * on the UI thread because it touches views. Stages 2, 3, 1 and 4 each show one instruction
 * layout, animate it and its button layout with the shared scaleAnim, and pass the enabled state
 * along the tools: auto to lasso, lasso to erase, erase to restore, restore to zoom. Stage 5
 * brings back the general instructions and hides the offset and zoom panels. Any other number
 * changes nothing.
 */
package com.dalsarix.ghostphotomaker;

import android.view.View;

class EraserStateUpdater implements Runnable {
    final EraserActivity activity;
    final int state;

    EraserStateUpdater(EraserActivity activity, int state) {
        this.activity = activity;
        this.state = state;
    }

    @Override
    public void run() {
        // The branches test distinct values, so at most one of them runs per task.
        if (state == 2) {
            activity.descLayout.setVisibility(View.GONE);
            activity.descLayout.clearAnimation();
            activity.lassoInstrLayout.setVisibility(View.VISIBLE);
            activity.lassoInstrLayout.startAnimation(activity.scaleAnim);
            activity.lassoBtnLayout.startAnimation(activity.scaleAnim);
            activity.lassoButton.setEnabled(true);
            activity.autoButton.setEnabled(false);
        }

        if (state == 1) {
            activity.descLayout.setVisibility(View.GONE);
            activity.descLayout.clearAnimation();
            activity.restoreLayout.setVisibility(View.VISIBLE);
            activity.restoreLayout.startAnimation(activity.scaleAnim);
            activity.restoreBtnLayout.startAnimation(activity.scaleAnim);
            activity.restoreButton.setEnabled(true);
            activity.eraseButton.setEnabled(false);
        }

        if (state == 4) {
            activity.descLayout.setVisibility(View.GONE);
            activity.descLayout.clearAnimation();
            activity.zoomLayout.setVisibility(View.VISIBLE);
            activity.zoomLayout.startAnimation(activity.scaleAnim);
            activity.zoomBtnLayout.startAnimation(activity.scaleAnim);
            activity.zoomButton.setEnabled(true);
            activity.restoreButton.setEnabled(false);
        }

        // Stage 3 hides instrLayout rather than descLayout and stops the four instruction
        // animations that stage 5 starts.
        if (state == 3) {
            activity.instrLayout.setVisibility(View.GONE);
            activity.instr1Layout.clearAnimation();
            activity.instr2Layout.clearAnimation();
            activity.outsideCutLayout.clearAnimation();
            activity.insideCutLayout.clearAnimation();
            activity.colorInstrLayout.setVisibility(View.VISIBLE);
            activity.colorInstrLayout.startAnimation(activity.scaleAnim);
            activity.eraseBtnLayout.startAnimation(activity.scaleAnim);
            activity.eraseButton.setEnabled(true);
            activity.lassoButton.setEnabled(false);
        }

        // Stage 5 enables or disables no button, and it stops only the zoom button layout's
        // animation.
        if (state == 5) {
            activity.descLayout.setVisibility(View.GONE);
            activity.descLayout.clearAnimation();
            activity.instrLayout.setVisibility(View.VISIBLE);
            activity.instr1Layout.startAnimation(activity.scaleAnim);
            activity.instr2Layout.startAnimation(activity.scaleAnim);
            activity.outsideCutLayout.startAnimation(activity.scaleAnim);
            activity.insideCutLayout.startAnimation(activity.scaleAnim);
            activity.offsetSeekbarLayout.setVisibility(View.GONE);
            activity.zoomLayout.setVisibility(View.GONE);
            activity.zoomBtnLayout.clearAnimation();
        }
    }
}
