package com.dalsarix.ghostphotomaker;

import java.io.File;
import java.io.FilenameFilter;

/**
 * The gallery lists the JPEG and PNG files of the app's folder.
 */
class GalleryImageFilter implements FilenameFilter {

    @Override
    public boolean accept(File dir, String name) {
        return name.endsWith(".jpg") || name.endsWith(".png");
    }
}
