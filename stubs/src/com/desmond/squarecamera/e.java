// Stand-in for the square camera library's obfuscated holder `e` of the two shots it takes.
package com.desmond.squarecamera;

import android.graphics.Bitmap;

public class e {
    /** The first shot. */
    public static Bitmap b;
    /** The second shot. */
    public static Bitmap c;
}
