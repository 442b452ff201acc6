// Stand-in for an image loader known here only by obfuscated names (b.a.a.m): the names are mapped onto
// Glide, which does the work.
package b.a.a;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

public class m {
    private final RequestManager requestManager;

    private m(RequestManager requestManager) {
        this.requestManager = requestManager;
    }

    /** The loader for a context. */
    public static m b(Context context) {
        return new m(Glide.with(context));
    }

    /** A request for the image at uri. */
    public f_2 a(String uri) {
        return new f_2(requestManager.load(uri));
    }
}
