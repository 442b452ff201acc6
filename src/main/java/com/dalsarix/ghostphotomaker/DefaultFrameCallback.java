/*
 * Handles a frame pick in GhostEditor. Position 0 turns frame mode off, clears the frame and sizes
 * the layout back to the current bitmap. Any other position decodes the frame resource, scales it
 * to fit the screen, shows it and sizes the layout to the scaled frame. It also gives the
 * background image a TransformTouchListener with rotation enabled.
 */
package com.dalsarix.ghostphotomaker;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

class DefaultFrameCallback implements ResourceAdapter.OnEffectChosenListener {
    final GhostEditor editor;

    DefaultFrameCallback(GhostEditor editor) {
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
            // Removing the listener and resetting scale, rotation and position to their defaults
            // undoes any change made while a frame was on.
            editor.bgImage.setOnTouchListener(null);
            editor.bgImage.setScaleX(1f);
            editor.bgImage.setScaleY(1f);
            editor.bgImage.setRotation(0);
            editor.bgImage.setX(0);
            editor.bgImage.setY(0);
        } else {
            editor.frameMode = true;
            Bitmap bm = BitmapFactory.decodeResource(editor.getResources(), id);
            Bitmap scaledBitmap = ImageUtils.scaleBitmapToFit(bm, editor.screenWidth, editor.screenHeight);
            editor.frameImage.setBackgroundResource(0);
            editor.frameImage.setImageBitmap(scaledBitmap);
            editor.mainLayout.getLayoutParams().width = scaledBitmap.getWidth();
            editor.mainLayout.getLayoutParams().height = scaledBitmap.getHeight();
            TransformTouchListener touchListener = new TransformTouchListener();
            touchListener.setRotationEnabled(true);
            editor.bgImage.setOnTouchListener(touchListener);
        }
    }
}
