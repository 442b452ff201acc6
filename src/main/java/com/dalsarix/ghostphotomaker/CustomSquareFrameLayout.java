/*
 * FrameLayout that reports a square size: after normal measuring it sets both measured dimensions
 * from the width spec, and on a size change it passes the new width as the height to the
 * superclass.
 */
package com.dalsarix.ghostphotomaker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CustomSquareFrameLayout extends FrameLayout
{
    public CustomSquareFrameLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public CustomSquareFrameLayout(Context context)
    {
        super(context);
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(widthMeasureSpec, widthMeasureSpec);
    }

    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, w, oldw, oldh);
    }
}
