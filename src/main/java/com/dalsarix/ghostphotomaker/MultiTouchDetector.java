package com.dalsarix.ghostphotomaker;

import android.view.MotionEvent;
import android.view.View;

/**
 * Follows the first two pointers of a gesture: their focus (midpoint), the vector from the first
 * to the second, and the change of their distance since the gesture began.
 */
public class MultiTouchDetector {

    /**
     * onBegin is called when a second pointer goes down; returning false ignores the gesture.
     * onScale is called on every move while it is in progress; returning true makes the current
     * span the new base for getScaleFactor, false keeps the span of the begin (or of the last
     * true).
     */
    public static abstract class MultiTouchListener {
        public abstract boolean onBegin(View view, MultiTouchDetector detector);

        public abstract boolean onScale(View view, MultiTouchDetector detector);
    }

    private final MultiTouchListener listener;
    private boolean inProgress;
    private float focusX;
    private float focusY;
    private float prevSpan;
    private float currSpan;
    private final NormalizedPointF currSpanVector = new NormalizedPointF();

    public MultiTouchDetector(MultiTouchListener listener) {
        this.listener = listener;
    }

    public boolean onTouchEvent(View view, MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP
                || action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_POINTER_UP) {
            inProgress = false;
            return true;
        }
        if (event.getPointerCount() < 2) return false;

        focusX = (event.getX(0) + event.getX(1)) / 2;
        focusY = (event.getY(0) + event.getY(1)) / 2;
        currSpanVector.set(event.getX(1) - event.getX(0), event.getY(1) - event.getY(0));
        currSpan = currSpanVector.length();

        if (action == MotionEvent.ACTION_POINTER_DOWN && !inProgress) {
            prevSpan = currSpan;
            inProgress = listener.onBegin(view, this);
        } else if (action == MotionEvent.ACTION_MOVE && inProgress) {
            if (listener.onScale(view, this)) prevSpan = currSpan;
        }
        return true;
    }

    public boolean isInProgress() {
        return inProgress;
    }

    public float getFocusX() {
        return focusX;
    }

    public float getFocusY() {
        return focusY;
    }

    /**
     * The vector from the first pointer to the second. Callers may normalize it in place.
     */
    public NormalizedPointF getCurrentSpanVector() {
        return currSpanVector;
    }

    /**
     * Current span over the base span; 1 when the base span is 0.
     */
    public float getScaleFactor() {
        return prevSpan > 0 ? currSpan / prevSpan : 1;
    }
}
