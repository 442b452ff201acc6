/*
 * Image view that measures square: after the normal measure pass it replaces both measured
 * dimensions with the width spec, so the height follows the width.
 */
package com.dalsarix.ghostphotomaker;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class CustomSquareImageView extends AppCompatImageView
{
    public CustomSquareImageView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public CustomSquareImageView(Context context)
    {
        super(context);
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(widthMeasureSpec, widthMeasureSpec);
    }
}
