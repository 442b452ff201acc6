/*
 * When an animation ends, hides EraserActivity's lower button row. In tutorial mode it then
 * replaces the up-arrow hint with the auto button, which is enabled and shown with a scale
 * animation.
 */
package com.dalsarix.ghostphotomaker;

import android.view.View;
import android.view.animation.Animation;

class EraserAnimationEndListener implements Animation.AnimationListener {
    final EraserActivity activity;

    EraserAnimationEndListener(EraserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // INVISIBLE keeps the row's space in the layout, unlike GONE.
        activity.downButtonsLayout.setVisibility(View.INVISIBLE);

        if (EraserActivity.tutorialMode) {
            activity.arrowUpLayout.setVisibility(View.GONE);
            activity.arrowUpLayout.clearAnimation();
            activity.autoLayout.setVisibility(View.VISIBLE);
            activity.autoLayout.startAnimation(activity.scaleAnim);
            // The auto button is enabled here, and its wrapper pulses with the same scaleAnim
            // instance as autoLayout.
            activity.autoButton.setEnabled(true);
            activity.autoBtnLayout.startAnimation(activity.scaleAnim);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
};
