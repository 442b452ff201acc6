package com.dalsarix.ghostphotomaker;

import android.view.View;

/**
 * The tutorial's last step: when the zoom gesture ends, the tutorial is over. Its hint goes, the
 * controls onCreate disabled are enabled again and the editor reports to the normal listener.
 */
class ZoomDoneListener implements TransformTouchListener.TransformListener {
    final EraserActivity activity;

    ZoomDoneListener(EraserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTransformStart(View view) {
    }

    @Override
    public void onTransformEnd(View view) {
        EraserActivity.tutorialMode = false;
        activity.descLayout.setVisibility(View.GONE);
        activity.descLayout.clearAnimation();
        activity.autoButton.setEnabled(true);
        activity.eraseButton.setEnabled(true);
        activity.restoreButton.setEnabled(true);
        activity.lassoButton.setEnabled(true);
        activity.zoomButton.setEnabled(true);
        activity.upButtonsLayout.setEnabled(true);
        activity.findViewById(R.id.btn_back).setEnabled(true);
        activity.findViewById(R.id.save_image_btn).setEnabled(true);
        activity.findViewById(R.id.erase_btn_lay1).setEnabled(true);
        activity.findViewById(R.id.auto_btn_lay1).setEnabled(true);
        activity.findViewById(R.id.lasso_btn_lay1).setEnabled(true);
        activity.findViewById(R.id.restore_btn_lay1).setEnabled(true);
        activity.findViewById(R.id.zoom_btn_lay1).setEnabled(true);
        activity.editor.setActionListener(new EraserStateListener(activity));
    }
}
