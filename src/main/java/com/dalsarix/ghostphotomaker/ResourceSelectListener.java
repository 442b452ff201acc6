/*
 * Handles a choice from a background list in the editor. By position, it starts the camera, opens
 * the image picker, or decodes a bundled drawable and uses it as the background image.
 */
package com.dalsarix.ghostphotomaker;

import android.graphics.BitmapFactory;

/**
 * Index 0 opens the camera and 1 the picker. Higher indexes decode id as a drawable resource and
 * use it as the background.
 */
class ResourceSelectListener implements ResourceAdapter.OnEffectChosenListener {
    final GhostEditor editor;

    ResourceSelectListener(GhostEditor ghostEditor) {
        this.editor = ghostEditor;
    }

    @Override
    public void onEffectChosen(int position, int id) {
        // The three checks are separate ifs, but the position ranges do not overlap, so at most
        // one branch runs.
        if (position == 0) {
            this.editor.launchCamera();
        }
        if (position == 1) {
            this.editor.pickImage();
        }
        if (position > 1) {
            this.editor.currentBitmap = BitmapFactory.decodeResource(this.editor.getResources(), id);
            if (this.editor.currentBitmap != null) {
                // Scales when either side is larger than the screen, or when both sides are
                // smaller. Example with a 1080x1920 screen: 2000x1000 is scaled, 500x800 is
                // scaled, and 1080x1500 stays as decoded because its width is not below 1080.
                if (this.editor.currentBitmap.getWidth() > this.editor.screenWidth || this.editor.currentBitmap.getHeight() > this.editor.screenHeight || this.editor.currentBitmap.getWidth() < this.editor.screenWidth && this.editor.currentBitmap.getHeight() < this.editor.screenHeight) {
                    this.editor.currentBitmap = ImageUtils.scaleBitmapToFit(this.editor.currentBitmap, this.editor.screenWidth, this.editor.screenHeight);
                }
            }


            this.editor.bgImage.setImageBitmap(this.editor.currentBitmap);

            // Outside frame mode, the main layout takes the bitmap's exact size. In frame mode,
            // the layout keeps its current size.
            if (!this.editor.frameMode) {
                this.editor.mainLayout.getLayoutParams().width = this.editor.currentBitmap.getWidth();
                this.editor.mainLayout.getLayoutParams().height = this.editor.currentBitmap.getHeight();
            }


        }
    }
}
