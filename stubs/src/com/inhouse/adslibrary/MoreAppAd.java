// Stand-in for the in-house ads library's "more apps" view: no ad service is reachable here, so it shows
// its title line and no apps.
package com.inhouse.adslibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MoreAppAd extends LinearLayout {

    /** The title line of the view last built; the screen styles it. */
    public static TextView a;

    public MoreAppAd(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        a = new TextView(context);
        a.setText("More Apps");
        addView(a);
    }

    /** Asks for the developer's apps: none arrive. */
    public void a(String developerName) {
    }

    /** Asks for the developer's apps other than packageName: none arrive. */
    public void a(String packageName, String developerName) {
    }

    /** Colour of the app names: there are none to colour. */
    public static void settextcolor(int color) {
    }
}
