/*
 * Handles a tap on the second rating star. It sets ic_star as the background of the first and
 * second star buttons, then runs the given runnable after 400 ms.
 */
package com.dalsarix.ghostphotomaker;

import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;

class StarPairClickListener implements View.OnClickListener {
    final ShareImageActivity activity;
    final ImageButton button;
    final ImageButton button1;
    final Runnable runnable;

    StarPairClickListener(ShareImageActivity shareImageActivity, ImageButton imageButton, ImageButton secondButton, Runnable runnable) {
        this.activity = shareImageActivity;
        this.button = imageButton;
        this.button1 = secondButton;
        this.runnable = runnable;
    }

    @Override
    public void onClick(View view) {
        this.button.setBackgroundResource(R.drawable.ic_star);
        this.button1.setBackgroundResource(R.drawable.ic_star);

        // Both backgrounds are set before the delay, so the user sees two filled stars while the
        // runnable waits. The Handler is created on the UI thread.
        new Handler().postDelayed(this.runnable, 400);
    }
}
