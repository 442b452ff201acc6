// Stand-in for the square camera library's CameraActivity: no camera device is reachable here, so the two
// "shots" are the two newest images the system camera left in DCIM/Camera on external storage.
package com.desmond.squarecamera;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Sets e.b (the older of the two) and e.c (the newest) and returns RESULT_OK; with fewer than two
 * readable images it returns RESULT_CANCELED.
 */
public class CameraActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        List<File> images = new ArrayList<>();
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                String name = file.getName().toLowerCase();
                if (file.isFile() && (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png"))) {
                    images.add(file);
                }
            }
        }
        Collections.sort(images, new Comparator<File>() {
            @Override
            public int compare(File f1, File f2) {
                return Long.compare(f2.lastModified(), f1.lastModified());
            }
        });
        setResult(RESULT_CANCELED);
        if (images.size() >= 2) {
            Bitmap first = BitmapFactory.decodeFile(images.get(1).getPath());
            Bitmap second = BitmapFactory.decodeFile(images.get(0).getPath());
            if (first != null && second != null) {
                e.b = first;
                e.c = second;
                setResult(RESULT_OK);
            }
        }
        finish();
    }
}
