package com.dalsarix.ghostphotomaker;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener to translate, scale and rotate a view.
 * Allows switching on/off translation, scaling and rotation.
 */
public class TransformTouchListener implements View.OnTouchListener {

    /**
     * Callback interface to handle transform start / end.
     */
    public interface TransformListener {
        /**
         * Called when transform starts.
         *
         * @param view The translated view.
         */
        void onTransformStart(View view);

        /**
         * Called when transform ends.
         *
         * @param view The translated view.
         */
        void onTransformEnd(View view);
    }


    /**
     * Copy of the drawing cache taken on ACTION_DOWN for the transparency hit test, and recycled
     * on the matching ACTION_UP.
     */
    Bitmap snapshot;
    /** Set/get delta rotation enabled. If true, rotates by deltas of rotations between two touch points, if false no rotation. */
    public boolean rotateDeltaEnabled = true;
    /** Set/get rotation enabled. If true, the rotation delta is applied to the view, if false no rotation. */
    public boolean rotationEnabled = false;
    /** Set/get translate enabled. */
    public boolean translateEnabled = true;
    /** Set/get scale enabled. */
    public boolean scaleEnabled = true;
    /** Set/get min scale. */
    public float minScale = 0.5f;
    /** Set/get max scale. */
    public float maxScale = 8.0f;

    private float lastX;
    private float lastY;
    /**
     * Pointer whose motion drives one-finger translation; INVALID_POINTER_ID between gestures.
     */
    private int activePointerId = MotionEvent.INVALID_POINTER_ID;
    private TransformListener listener = null;
    GestureDetector gestureDetector = null;
    /**
     * While false, onTouch skips the transparency hit test.
     */
    private boolean maskTouchEnabled = false;
    /**
     * True when the current gesture began on a transparent pixel, so later MOVE and UP events pass
     * through without sampling.
     */
    boolean transparentDown = false;
    private MultiTouchDetector multiTouchDetector;

    public TransformTouchListener() {
        multiTouchDetector = new MultiTouchDetector(new TransformGestureListener());
    }

    /** Move pivot point without moving the view. */
    private static void movePivot(View view, float pivotX, float pivotY) {
        // Maps the view origin to parent space before and after the pivot change, then subtracts
        // the shift from the translation so the view stays put on screen. Example: if the origin
        // moves by (5, -3), translation changes by (-5, 3).
        if (view.getPivotX() == pivotX && view.getPivotY() == pivotY) return;
        float[] p = { 0, 0 };
        view.getMatrix().mapPoints(p);
        view.setPivotX(pivotX);
        view.setPivotY(pivotY);
        float[] np = { 0, 0 };
        view.getMatrix().mapPoints(np);
        float dx = np[0] - p[0];
        float dy = np[1] - p[1];
        view.setTranslationX(view.getTranslationX() - dx);
        view.setTranslationY(view.getTranslationY() - dy);
    }

    /**
     * Implements multitouch handling: feeds the multi-touch detector and
     * the gesture detector, and translates the view on single pointer moves.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {

        // The multi-touch detector gets every event, including ones rejected below as transparent,
        // so its pointer state stays in step.
        multiTouchDetector.onTouchEvent(view, event);
        if(maskTouchEnabled){
            // Returning false lets touches on transparent pixels reach the views underneath.
            if(isTransparentTouch(view,event))
            {
                return false;
            }
        }

        if (gestureDetector != null)
            gestureDetector.onTouchEvent(event);

        // With translation off, events are still consumed and pinch handling has already run; only
        // one-finger dragging is skipped.
        if (!translateEnabled) return true;

        int aid;
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                if (listener != null) listener.onTransformStart(view);
                lastX = event.getX();
                lastY = event.getY();
                activePointerId = event.getPointerId(0);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                int pidx = (event.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                int pid = event.getPointerId(pidx);
                if (pid == activePointerId) {
                    // If the tracked pointer lifts, tracking moves to a remaining pointer (index 1
                    // when index 0 lifts, else 0). The last position is reset so the view does not
                    // jump.
                    final int newPointerIndex = pidx == 0 ? 1 : 0;
                    lastX = event.getX(newPointerIndex);
                    lastY = event.getY(newPointerIndex);
                    activePointerId = event.getPointerId(newPointerIndex);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                aid = event.findPointerIndex(activePointerId);
                if (aid != -1) {
                    float x = event.getX(aid);
                    float y = event.getY(aid);

                        // Calculate the distance moved
                    if(!multiTouchDetector.isInProgress()) {
                        final float dx = x - lastX;
                        final float dy = y - lastY;
                        translateView(view, dx, dy);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                activePointerId = MotionEvent.INVALID_POINTER_ID;
                if (listener != null) listener.onTransformEnd(view);
                break;
            case MotionEvent.ACTION_CANCEL:
                activePointerId = MotionEvent.INVALID_POINTER_ID;
                break;
        }
        return true;
    }

    /** Set/get transform listener.
     * @param listener TransformListener.
     * @return This for chaining.
     */
    public TransformTouchListener setListener(TransformListener listener) {
        this.listener = listener;
        return this;
    }

    /** Set/get rotation enabled. If true, the rotation delta is applied to the view, if false no rotation.
     * @param rotationEnabled True to rotate.
     * @return This for chaining.
     */
    public TransformTouchListener setRotationEnabled(boolean rotationEnabled) {
        this.rotationEnabled = rotationEnabled;
        return this;
    }

    /**
     * Normalize rotation.
     * @param degrees The rotation in degrees.
     * @return The normalized rotation.
     */
    static private float normalizeAngle(float degrees) {
        // Applies at most one correction of 360, so inputs in [-540, 540] end within [-180, 180].
        // For example, 190 becomes -170 and -200 becomes 160.
        float result = degrees;
        if (result > 180) result -= 360;
        else if (result < -180) result += 360;
        return result;
    }

    /**
     * Translate a view by delta.
     *
     * @param view   The view.
     * @param deltaX The delta X in view coordinates.
     * @param deltaY The delta Y in view coordinates.
     */
    static private void translateView(View view, float deltaX, float deltaY) {
        float[] p = new float[2];
        p[0] = deltaX;
        p[1] = deltaY;
        // mapVectors applies the view's scale and rotation but not its translation. At scale 2
        // with no rotation, a local delta of (10, 0) moves the view 20px.
        Matrix m = view.getMatrix();
        m.mapVectors(p); // calculates in parent coordinates
        view.setTranslationX(view.getTranslationX() + p[0]);
        view.setTranslationY(view.getTranslationY() + p[1]);
    }

    /**
     * Values for a single pinch step, handed to applyTransform.
     */
    private class TransformParams {
        public float scaleFactor;
        public float deltaX;
        public float deltaY;
        public float rotationDelta;
        public float pivotX;
        public float pivotY;
        public float maxScale;
        public float minScale;
    }

    /**
     * Order matters. The pivot moves first so that scale and rotation act about the gesture focus;
     * then the view is translated; then the scale is clamped to [minScale, maxScale].
     */
    private void applyTransform(View view, TransformParams tp){
        movePivot(view, tp.pivotX, tp.pivotY);
        translateView(view, tp.deltaX, tp.deltaY);
        float scale = view.getScaleX() * tp.scaleFactor;
        // With the default limits, 7.5 × 1.2 = 9.0 clamps to 8.0.
        scale = Math.max(tp.minScale, Math.min(tp.maxScale, scale));
        view.setScaleX(scale);
        view.setScaleY(scale);
        if (rotationEnabled) {
            // The rotation delta is computed whenever rotateDeltaEnabled is true, but it reaches
            // the view only when rotationEnabled is also true.
            view.setRotation(normalizeAngle(view.getRotation() + tp.rotationDelta));
        }
    }

    private class TransformGestureListener extends MultiTouchDetector.MultiTouchListener {
        private float focusX;
        private float focusY;
        private NormalizedPointF rotationTracker;

        public TransformGestureListener() {
            rotationTracker = new NormalizedPointF();
        }

        @Override
        public boolean onBegin(View view, MultiTouchDetector detector) {
            // Focus and span vector from the start of the gesture; onScale measures its deltas
            // against these.
            focusX = detector.getFocusX();
            focusY = detector.getFocusY();
            rotationTracker.set(detector.getCurrentSpanVector());
            return true;
        }



        @Override
        public boolean onScale(View view, MultiTouchDetector detector) {
            TransformParams tp = new TransformParams();
            tp.scaleFactor = scaleEnabled? detector.getScaleFactor() : 1;
            tp.rotationDelta = rotateDeltaEnabled? NormalizedPointF.angleBetween(rotationTracker, detector.getCurrentSpanVector()) : 0;
            tp.deltaX = translateEnabled? detector.getFocusX() - focusX : 0;
            tp.deltaY = translateEnabled? detector.getFocusY() - focusY : 0;
            // The pivot is the focus where the gesture began, not the current focus.
            tp.pivotX = focusX;
            tp.pivotY = focusY;
            tp.minScale = minScale;
            tp.maxScale = maxScale;
            applyTransform(view, tp);
            return false;
        }
    }

    /**
     * Hit-tests the touch against the view's rendered pixels and returns true when the touched
     * pixel is fully transparent. Any exception gives false.
     */
    public boolean isTransparentTouch(View view, MotionEvent event) {
        try {
            // The decision made on DOWN holds for the rest of the gesture. UP also clears the flag
            // and recycles the snapshot.
            if (event.getAction() == MotionEvent.ACTION_MOVE && transparentDown) {
                return true;
            }
            if (event.getAction() == MotionEvent.ACTION_UP && transparentDown) {
                transparentDown = false;
                if (snapshot != null) snapshot.recycle();
                return true;
            }

            int[] points = new int[2];
            view.getLocationOnScreen(points);
            int x = points[0];
            int y = points[1];

            // event y and x are relative to screen (multi screen support)
            // move it to view coordinates
            int eventY = (int) (event.getRawY() - y);
            int eventX = (int) (event.getRawX() - x);

            float rotation = view.getRotation();
            Matrix matrix = new Matrix();
            // The point is rotated by minus the view's rotation before it is sampled.
            matrix.postRotate(-rotation);
            float[] pts = new float[]{eventX, eventY};
            matrix.mapPoints(pts);
            eventX = (int)pts[0];
            eventY = (int)pts[1];

            boolean isTransparentTouch = false;
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                transparentDown = false;
                view.setDrawingCacheEnabled(true);
                // The snapshot is taken on DOWN only; later events reuse it.
                snapshot = Bitmap.createBitmap(view.getDrawingCache());
                // This reduces to 1 / scaleX, so at scaleX 2 the touch point is halved to bitmap
                // coordinates.
                float matrixx = snapshot.getWidth() / (snapshot.getWidth() * view.getScaleX());
                float matrixy = snapshot.getHeight() / (snapshot.getHeight() * view.getScaleX());
                eventX *= matrixx;
                eventY *= matrixy;
                view.setDrawingCacheEnabled(false);
            }
            if (eventX >= 0 && eventY >= 0 && eventX <= snapshot.getWidth() && eventY <= snapshot.getHeight()) {
                int touchedpixel = snapshot.getPixel(eventX, eventY);
                isTransparentTouch = touchedpixel == Color.TRANSPARENT;
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    transparentDown = isTransparentTouch;
                }
            }
            return isTransparentTouch;
        } catch (Exception ex) {

        }
        return false;
    }

}
