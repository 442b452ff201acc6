package com.dalsarix.demo;

import android.os.Environment;

import java.io.File;

/**
 * Where downloaded stickers are kept: the app's DCIM folder/.stickers, the same folder the
 * editor's "your stickers" tab lists.
 */
public class StorageUtils {

    public static File getStickerDirectory() {
        return new File( Environment.getExternalStoragePublicDirectory( Environment.DIRECTORY_DCIM ) , "Ghost Photo Maker/.stickers" );
    }

}
