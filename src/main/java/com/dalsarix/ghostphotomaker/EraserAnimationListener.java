/*
 * Shows EraserActivity's lower button row as an animation starts and removes the upper row when it
 * ends.
 */
package com.dalsarix.ghostphotomaker;

import android.view.View;
import android.view.animation.Animation;

class EraserAnimationListener implements Animation.AnimationListener {
    final EraserActivity activity;

    EraserAnimationListener(EraserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        activity.downButtonsLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // GONE frees the upper row's space once the animation has finished.
        activity.upButtonsLayout.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
};
