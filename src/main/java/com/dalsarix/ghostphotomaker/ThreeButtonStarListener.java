/*
 * Click handler for the third star of a rating row. It sets the ic_star drawable on its three
 * buttons, then runs the given Runnable 400 ms later on the UI thread's Handler, so the stars show
 * before the follow-up.
 */
package com.dalsarix.ghostphotomaker;

import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;

class ThreeButtonStarListener implements View.OnClickListener {
    final ShareImageActivity shareActivity;
    final ImageButton firstButton;
    final ImageButton secondButton;
    final ImageButton thirdButton;
    final Runnable delayedAction;

    ThreeButtonStarListener(ShareImageActivity activity, ImageButton firstButton, ImageButton secondButton,
                            ImageButton thirdButton, Runnable delayedAction) {
        this.shareActivity = activity;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
        this.delayedAction = delayedAction;
    }

    @Override
    public void onClick(View view) {
        firstButton.setBackgroundResource(R.drawable.ic_star);
        secondButton.setBackgroundResource(R.drawable.ic_star);
        thirdButton.setBackgroundResource(R.drawable.ic_star);
        new Handler().postDelayed(delayedAction, 400L);
    }
}
