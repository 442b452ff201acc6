/*
 * Fills the eraser screen's background with a tiled pattern sized to the screen width and
 * available height, then imports the image whose URI started the activity.
 */
package com.dalsarix.ghostphotomaker;

class BackgroundLoader implements Runnable {
    final EraserActivity activity;

    BackgroundLoader(EraserActivity eraserActivity) {
        this.activity = eraserActivity;
    }

    @Override
    public void run() {
        this.activity.bgImage.setImageBitmap(ImageUtils.createTiledBitmap(this.activity, R.drawable.tbg, this.activity.screenWidth, this.activity.availableHeight));
        this.activity.importImage(this.activity.getIntent().getData());
    }
}
