/*
 * Tests the gallery of saved pictures and the share screen against real files in the app's public
 * DCIM folder. The gallery test writes two photos with fixed modification times, plus one file in
 * a hidden subfolder. It then checks the order, opening an item, and deleting by long press down
 * to the empty text. The share test opens the screen as the editor does. It rates through the star
 * dialog, shares through a chooser, and rewrites the file when the watermark is removed. Helpers
 * for writing images and awaiting results come from HomeScreensTest.
 */
package com.dalsarix.ghostphotomaker;

import static com.dalsarix.ghostphotomaker.HomeScreensTest.await;
import static com.dalsarix.ghostphotomaker.HomeScreensTest.writeImage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;

/** "Your creation" and the share screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryAndShareTest {
    /**
     * The same folder GhostEditor saves into; the tests write their files here directly.
     */
    private final File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Ghost Photo Maker");

    @Test
    public void galleryListsNewestFirstOpensAndDeletes() throws Exception {
        File older = writeImage(new File(dir, "Photo_1.jpg"), Color.RED, 40, 40);
        // Fixed, distinct times make the newest-first order independent of when the files were
        // written.
        older.setLastModified(1000);
        File newer = writeImage(new File(dir, "Photo_2.jpg"), Color.BLUE, 40, 40);
        newer.setLastModified(2000);
        // Files inside the .backgrounds subfolder are not gallery items, so only the two photos
        // are counted.
        writeImage(new File(dir, ".backgrounds/BG_3.jpg"), Color.GREEN, 40, 40);
        GalleryActivity gallery = Robolectric.setupActivity(GalleryActivity.class);
        GridView grid = gallery.findViewById(R.id.grid);
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals(newer.getPath(), ((Uri) grid.getAdapter().getItem(0)).getPath());
        assertEquals(View.GONE, gallery.findViewById(R.id.txt_nopics).getVisibility());

        // Position 1 is the older photo, because the newest is first; its path goes to the share
        // screen in the "uri" extra.
        grid.performItemClick(null, 1, 1);
        Intent share = shadowOf(gallery).getNextStartedActivity();
        assertEquals(ShareImageActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(older.getPath(), share.getStringExtra("uri"));

        // A long press on position 0 opens a dialog whose delete button removes the file and its
        // entry from imageUris.
        grid.getOnItemLongClickListener().onItemLongClick(grid, null, 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_delete).performClick();
        assertFalse(newer.exists());
        assertEquals(1, gallery.imageUris.size());
        assertEquals(older.getPath(), gallery.imageUris.get(0).getPath());
        grid.getOnItemLongClickListener().onItemLongClick(grid, null, 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_delete).performClick();
        // Deleting the last picture brings back the no-pictures text.
        assertEquals(View.VISIBLE, gallery.findViewById(R.id.txt_nopics).getVisibility());
    }

    @Test
    public void emptyGalleryShowsTheNoPicturesText() {
        GalleryActivity gallery = Robolectric.setupActivity(GalleryActivity.class);
        assertEquals(View.VISIBLE, gallery.findViewById(R.id.txt_nopics).getVisibility());
    }

    @Test
    public void shareScreenFromTheEditor() throws Exception {
        HomeScreensTest.oneExternalStorage();
        File photo = writeImage(new File(dir, "Photo_5.jpg"), Color.RED, 60, 40);
        // fromEditor marks the screen as reached from the editor.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareImageActivity.class)
                .putExtra("uri", photo.getPath()).putExtra("fromEditor", true);
        ShareImageActivity share = Robolectric.buildActivity(ShareImageActivity.class, intent).setup().get();
        assertNotNull(((ImageView) share.findViewById(R.id.image)).getDrawable());

        // Not rated yet: the star dialog shows, and a star stores hasRated.
        ShadowDialog.getLatestDialog().findViewById(R.id.star2).performClick();
        // Idling a second lets the delayed handling of the star tap run before the preference is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(share.getSharedPreferences("GhostPhotoMakerPref", Context.MODE_PRIVATE).getBoolean("hasRated", false));

        share.findViewById(R.id.btn_share).performClick();
        // Sharing runs in the background, so the test waits for the started chooser. The real
        // intent is in its EXTRA_INTENT and the file in EXTRA_STREAM.
        Intent chooser = await(() -> shadowOf(share).getNextStartedActivity());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream is a content URI from the app's file provider rather than a file path.
        assertEquals("content://com.dalsarix.ghostphotomaker.provider", stream.getScheme() + "://" + stream.getAuthority());

        // Remove watermark: the file is rewritten from the editor's copy without the logo and shown again.
        GhostEditor.sharedBitmap = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
        share.findViewById(R.id.btn_remowatermark).performClick();
        // The logo-free copy comes from GhostEditor.sharedBitmap and overwrites the photo.
        ShadowDialog.getLatestDialog().findViewById(R.id.watch_ad).performClick();
        // The lambda yields null until the photo decodes 30 px wide, which is the width of the
        // editor's copy.
        await(() -> BitmapFactory.decodeFile(photo.getPath()).getWidth() == 30 ? true : null);

        share.findViewById(R.id.btn_home).performClick();
        Intent home = shadowOf(share).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // Home starts MainActivity and finishes the share screen.
        assertTrue(share.isFinishing());
    }
}
