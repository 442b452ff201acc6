/*
 * Touch handler for the loading overlay that reports every touch as handled, so presses on it go
 * no further.
 */
package com.dalsarix.demo;

import android.view.MotionEvent;
import android.view.View;

class ConsumeTouchListener implements View.OnTouchListener {

    final StickerGridFragment fragment;

    ConsumeTouchListener(StickerGridFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch( View v , MotionEvent event ) {
        return true;
    }

}
