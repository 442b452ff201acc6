/*
 * Click handler for the fourth star of a rating row. It sets the ic_star drawable on the four
 * buttons it holds, then schedules the given Runnable 400 ms later on a Handler bound to the
 * calling (UI) thread. This gives the user time to see the stars before the follow-up runs.
 */
package com.dalsarix.ghostphotomaker;

import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;

class FourButtonStarListener implements View.OnClickListener {
    final ShareImageActivity shareActivity;
    final ImageButton firstButton;
    final ImageButton secondButton;
    final ImageButton thirdButton;
    final ImageButton fourthButton;
    final Runnable delayedAction;

    FourButtonStarListener(ShareImageActivity activity, ImageButton firstButton, ImageButton secondButton,
                           ImageButton thirdButton, ImageButton fourthButton, Runnable delayedAction) {
        this.shareActivity = activity;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
        this.fourthButton = fourthButton;
        this.delayedAction = delayedAction;
    }

    /**
     * Buttons beyond the fourth are not touched, so they keep whatever background they had.
     */
    @Override
    public void onClick(View view) {
        firstButton.setBackgroundResource(R.drawable.ic_star);
        secondButton.setBackgroundResource(R.drawable.ic_star);
        thirdButton.setBackgroundResource(R.drawable.ic_star);
        fourthButton.setBackgroundResource(R.drawable.ic_star);
        new Handler().postDelayed(delayedAction, 400L);
    }
}
