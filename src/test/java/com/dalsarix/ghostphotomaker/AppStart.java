/*
 * Renders one activity off-device and keeps what it draws as a PNG. The class name and the
 * optional data URI come from system properties. Robolectric creates, starts and resumes the
 * activity. Its decor view is then measured, laid out and drawn into a bitmap the size of the
 * configured display.
 */
package com.dalsarix.ghostphotomaker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (see README): starts MainActivity, or the activity named by -Dstart.activity
 * with -Dstart.data as its intent data, in Robolectric at a phone's size and writes a screenshot.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {
    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        String name = System.getProperty("start.activity", MainActivity.class.getName());
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), name);
        if (System.getProperty("start.data") != null) intent.setData(Uri.parse(System.getProperty("start.data")));
        // The unchecked cast lets any class name through; Class.forName throws when the property
        // names no class on the test classpath.
        Activity activity = Robolectric.buildActivity((Class<Activity>) Class.forName(name), intent).setup().get();
        View root = activity.getWindow().getDecorView();
        // The display follows the qualifiers, so at xhdpi (density 2) this is 720x1280 px.
        int w = activity.getResources().getDisplayMetrics().widthPixels, h = activity.getResources().getDisplayMetrics().heightPixels;
        // Measuring and laying out explicitly at the display size gives every view its bounds
        // before the draw below.
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
        Bitmap shot = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        // The relative path resolves against the working directory, and the target folder must
        // already exist or the stream cannot be opened.
        File out = new File("target/screenshot-" + activity.getClass().getSimpleName() + ".png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Screenshot: " + out.getAbsolutePath());
    }
}
