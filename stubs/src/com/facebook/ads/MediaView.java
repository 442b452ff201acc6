// Stand-in for the Facebook Audience Network ad SDK: no ad service is reachable here, so no ad ever loads.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

/** The view that plays an ad's media; it stays empty. */
public class MediaView extends View {
    public MediaView(Context context) {
        super(context);
    }

    /** No media ever plays, so the listener is never called. */
    public void setListener(MediaViewListener listener) {
    }

    /** With nothing to show it takes no room, whatever room its parent offers. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(0, 0);
    }
}
