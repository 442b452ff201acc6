// Stand-in for an image loader's request, known here only by obfuscated names (b.a.a.f_2): the names are
// mapped onto Glide's RequestBuilder, which does the work.
package b.a.a;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.RequestBuilder;

public class f_2 {
    private RequestBuilder<Drawable> request;

    f_2(RequestBuilder<Drawable> request) {
        this.request = request;
    }

    /** Thumbnail at this fraction of the full size. */
    public void a_6(float sizeMultiplier) {
        request = request.thumbnail(sizeMultiplier);
    }

    /** Centre crop. */
    public void c_4() {
        request = request.centerCrop();
    }

    /** No animation. */
    public void d() {
        request = request.dontAnimate();
    }

    /** Placeholder while loading. */
    public void b_5(int resourceId) {
        request = request.placeholder(resourceId);
    }

    /** Drawable shown when loading fails. */
    public void a_10(int resourceId) {
        request = request.error(resourceId);
    }

    /** Loads into the view. */
    public void a(ImageView imageView) {
        request.into(imageView);
    }
}
