package com.dalsarix.ghostphotomaker;

import java.io.File;
import java.util.Comparator;

/**
 * Orders the gallery's files newest first, by their last-modified time.
 */
class GalleryNewestFirstComparator implements Comparator<File> {

    @Override
    public int compare(File a, File b) {
        return Long.compare(b.lastModified(), a.lastModified());
    }
}
