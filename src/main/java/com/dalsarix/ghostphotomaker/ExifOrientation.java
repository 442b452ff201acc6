package com.dalsarix.ghostphotomaker;

import android.media.ExifInterface;

/**
 * Reads the EXIF orientation tag of an image file.
 */
public class ExifOrientation {

    /**
     * The clockwise rotation in degrees (0, 90, 180 or 270) that shows the image upright. A file
     * without the tag, or one that cannot be read, gives 0.
     */
    public static int getOrientation(String path) {
        try {
            switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }
}
