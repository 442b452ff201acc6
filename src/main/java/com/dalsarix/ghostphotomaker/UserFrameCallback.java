/*
 * Handles a frame pick in GhostEditor. Position 0 turns frame mode off and sizes the layout back
 * to the current bitmap. Any other position shows the resource as frameImage's background in a
 * square layout and makes the background image transformable with rotation.
 */
package com.dalsarix.ghostphotomaker;

/**
 * Like DefaultFrameCallback, but frames come from drawable resources shown as the view background.
 */
class UserFrameCallback implements ResourceAdapter.OnEffectChosenListener {
    final GhostEditor editor;

    UserFrameCallback(GhostEditor editor) {
        this.editor = editor;
    }

    @Override
    public void onEffectChosen(int position, int id) {
        if (position == 0) {
            editor.frameMode = false;
            editor.frameImage.setBackgroundResource(0);
            editor.frameImage.setImageBitmap(null);
            editor.mainLayout.getLayoutParams().width = editor.currentBitmap.getWidth();
            editor.mainLayout.getLayoutParams().height = editor.currentBitmap.getHeight();
            // Removing the listener and resetting scale, rotation and position puts the background
            // image back as it was before any frame drag.
            editor.bgImage.setOnTouchListener(null);
            editor.bgImage.setScaleX(1f);
            editor.bgImage.setScaleY(1f);
            editor.bgImage.setRotation(0);
            editor.bgImage.setX(0);
            editor.bgImage.setY(0);
        } else {
            editor.frameMode = true;
            // The bitmap is cleared first so that only the background resource shows.
            editor.frameImage.setImageBitmap(null);
            editor.frameImage.setBackgroundResource(id);
            // Both sides take screenWidth, so a 1080-wide screen gives a 1080x1080 layout whatever
            // the frame's own ratio.
            editor.mainLayout.getLayoutParams().width = editor.screenWidth;
            editor.mainLayout.getLayoutParams().height = editor.screenWidth;
            TransformTouchListener touchListener = new TransformTouchListener();
            touchListener.setRotationEnabled(true);
            editor.bgImage.setOnTouchListener(touchListener);
        }
    }
}
