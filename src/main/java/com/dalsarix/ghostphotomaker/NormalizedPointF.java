package com.dalsarix.ghostphotomaker;

import android.graphics.PointF;

/**
 * A PointF that can be scaled in place to unit length.
 */
public class NormalizedPointF extends PointF {
    public void normalize() {
        // A zero vector gives 0/0, so both components become NaN.
        float dist = (float) Math.sqrt(x * x + y * y);
        x /= dist;
        y /= dist;
    }

    /** Angle in degrees from vector a to vector b; both are normalized in place. */
    public static float angleBetween(NormalizedPointF a, NormalizedPointF b) {
        a.normalize();
        b.normalize();

        double atanA = Math.atan2(a.y, a.x);
        double atanB = Math.atan2(b.y, b.x);

        // Converts radians to degrees; the result lies in (-360, 360) and is not wrapped. Example:
        // a=(1,0), b=(0,1) gives 90.
        float angle = (float) ((atanB - atanA) * 57.29577951308232);

        return angle;
    }
}
