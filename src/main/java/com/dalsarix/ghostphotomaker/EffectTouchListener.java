/*
 * Clears GhostEffectActivity's selection and hides its options panel on any touch.
 */
package com.dalsarix.ghostphotomaker;

import android.view.MotionEvent;
import android.view.View;

class EffectTouchListener implements View.OnTouchListener {
    final GhostEffectActivity activity;

    EffectTouchListener(GhostEffectActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        activity.resetSelection();
        activity.optionsLayout.setVisibility(View.GONE);
        // Returning false leaves the event unconsumed for other handlers.
        return false;
    }
};
