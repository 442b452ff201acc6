// Stand-in for the in-house ads library's obfuscated ad class `e`: no ad service is reachable here, so no
// ad is ever ready.
package com.inhouse.adslibrary;

import android.content.Context;

public class e {

    public e(Context context, String packageName, String developerName) {
    }

    /** Loads an ad: nothing to load. */
    public void e() {
    }

    /** Whether an ad is ready to show. */
    public static boolean c() {
        return false;
    }

    /** Whether the developer's app list is ready. */
    public static boolean d() {
        return false;
    }

    /** Shows the ready ad: there is none. */
    public static void a(Context context, String packageName, String developerName) {
    }
}
