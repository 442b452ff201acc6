/*
 * Click handler for the fifth star of a rating row. It sets the ic_star drawable on all five star
 * buttons, then posts the given Runnable to run 400 ms later, so the user sees the stars change
 * before the follow-up action. The Handler is created on the thread that calls onClick, the UI
 * thread for view clicks, so the Runnable runs there too.
 */
package com.dalsarix.ghostphotomaker;

import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;

class FiveButtonStarListener implements View.OnClickListener {
    final ShareImageActivity shareActivity;
    final ImageButton firstButton;
    final ImageButton secondButton;
    final ImageButton thirdButton;
    final ImageButton fourthButton;
    final ImageButton fifthButton;
    final Runnable delayedAction;

    FiveButtonStarListener(ShareImageActivity activity, ImageButton firstButton, ImageButton secondButton,
                           ImageButton thirdButton, ImageButton fourthButton, ImageButton fifthButton,
                           Runnable delayedAction) {
        this.shareActivity = activity;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
        this.fourthButton = fourthButton;
        this.fifthButton = fifthButton;
        this.delayedAction = delayedAction;
    }

    @Override
    public void onClick(View view) {
        firstButton.setBackgroundResource(R.drawable.ic_star);
        secondButton.setBackgroundResource(R.drawable.ic_star);
        thirdButton.setBackgroundResource(R.drawable.ic_star);
        fourthButton.setBackgroundResource(R.drawable.ic_star);
        fifthButton.setBackgroundResource(R.drawable.ic_star);
        // A new Handler per click means a fast double tap queues the Runnable twice.
        new Handler().postDelayed(delayedAction, 400L);
    }
}
