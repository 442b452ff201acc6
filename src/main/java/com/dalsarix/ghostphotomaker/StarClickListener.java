/*
 * Handles a tap on the first rating star. It sets that star's background to ic_star and, 400 ms
 * later, runs the runnable passed in by showRatingDialog.
 */
package com.dalsarix.ghostphotomaker;

import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;

class StarClickListener implements View.OnClickListener {
    final ShareImageActivity activity;
    final ImageButton button;
    final Runnable runnable;

    StarClickListener(ShareImageActivity shareImageActivity, ImageButton imageButton, Runnable runnable) {
        this.activity = shareImageActivity;
        this.button = imageButton;
        this.runnable = runnable;
    }

    @Override
    public void onClick(View view) {
        this.button.setBackgroundResource(R.drawable.ic_star);
        // The delay lets the filled star show before the runnable dismisses the dialog. Handler()
        // binds to the looper of the calling thread, here the UI thread.
        new Handler().postDelayed(this.runnable, 400);
    }
}
