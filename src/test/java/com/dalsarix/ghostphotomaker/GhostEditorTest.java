/*
 * Exercises GhostEditor's sticker, background and frame features, its done button and photo
 * loading, each opened with a photo file URI and a "currentAction" extra. User stickers and
 * backgrounds are files the tests write under the app's DCIM folder. List items are clicked
 * through their bound view holders, and touches are sent as synthetic MotionEvents. Picker and
 * camera flows are checked by their started intents and request codes, and results are injected
 * back with receiveResult or onActivityResult. The main looper clock is advanced in small steps so
 * posted work and layout finish between actions.
 */
package com.dalsarix.ghostphotomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dalsarix.demo.view.StickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/** The editor's four features, opened as MainActivity opens it: a photo file and "currentAction". */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GhostEditorTest {

    /**
     * Creates the folder if needed, so tests can drop sticker, background or photo files into it.
     */
    private static File appFolder(String sub) {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Ghost Photo Maker/" + sub);
        dir.mkdirs();
        return dir;
    }

    /**
     * A solid red picture. Names ending in png are written as PNG, all others as JPEG at quality
     * 90.
     */
    private static File writeImage(File file, int w, int h) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(file.getName().endsWith("png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    private static GhostEditor open(int action, File photo) {
        Intent intent = new Intent().setData(Uri.fromFile(photo)).putExtra("currentAction", action);
        return Robolectric.buildActivity(GhostEditor.class, intent).setup().get();
    }

    private static GhostEditor open(int action) throws Exception {
        // The default photo is 200x100, a 2:1 landscape that the size assertions below rely on.
        return open(action, writeImage(new File(Environment.getExternalStorageDirectory(), "photo.jpg"), 200, 100));
    }

    private static void idle() {
        // Advances the main looper clock 100 ms so delayed posts and layout passes run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static void clickItem(GhostEditor editor, int listId, int position) {
        RecyclerView list = editor.findViewById(listId);
        idle();
        // A RecyclerView binds holders only for positions it has laid out; scrolling first makes
        // findViewHolderForAdapterPosition return a holder instead of null.
        list.scrollToPosition(position);
        idle();
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.imageView1).performClick();
        idle();
    }

    /**
     * Down and up at one point with zero times, enough for the sticker view's tap and handle
     * checks.
     */
    private static void touch(View view, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * Builds a multi-touch event from x,y pairs, with pointer ids 0..n-1, so a pinch keeps the
     * same ids across events.
     */
    private static MotionEvent pointers(int action, float... xy) {
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        return MotionEvent.obtain(0, 0, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    private static Bitmap bitmapOf(View imageView) {
        return ((BitmapDrawable) ((android.widget.ImageView) imageView).getDrawable()).getBitmap();
    }

    @Test
    public void stickers_tabsPickAlphaAndDelete() throws Exception {
        // Two user stickers; their modification times are set 5 s apart so the newer one is listed
        // first.
        File older = writeImage(new File(appFolder(".stickers"), "ST_1.png"), 20, 20);
        File newer = writeImage(new File(appFolder(".stickers"), "ST_2.png"), 20, 20);
        older.setLastModified(1000000000000L);
        newer.setLastModified(1000000005000L);
        GhostEditor editor = open(GhostEditor.ACTION_STICKERS);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.sticker_container).getVisibility());

        ViewGroup tabs = (ViewGroup) editor.tabHost.getChildAt(0);
        // Expected item counts per tab. The last tab lists the user's stickers, here the two files
        // just written.
        int[] counts = {40, 50, 39, 43, 50, 2};
        // Tabs are visited from last to first, so the first tab is the current one when the first
        // item is clicked below.
        for (int i = 5; i >= 0; i--) {
            tabs.getChildAt(i).performClick();
            assertEquals(counts[i], editor.stickerRecycler.getAdapter().getItemCount());
        }
        assertEquals(Uri.fromFile(newer), editor.userStickerAdapter.uris.get(0));

        clickItem(editor, R.id.sticker_recyclerview, 0);
        ViewGroup layer = editor.findViewById(R.id.txt_stkr_rel);
        // Picking a list item adds one StickerView to the sticker layer.
        assertEquals(1, layer.getChildCount());
        StickerView sticker = (StickerView) layer.getChildAt(0);
        idle();

        // A tap in the middle selects the sticker and shows the alpha seek bar. At progress 100
        // the drawn centre pixel has an alpha within 2 of 100.
        touch(sticker, sticker.getWidth() / 2f, sticker.getHeight() / 2f);
        assertEquals(View.VISIBLE, editor.seekbarContainer.getVisibility());
        ((android.widget.SeekBar) editor.findViewById(R.id.alpha_seekBar)).setProgress(100);
        Bitmap drawn = Bitmap.createBitmap(sticker.getWidth(), sticker.getHeight(), Bitmap.Config.ARGB_8888);
        sticker.draw(new Canvas(drawn));
        assertEquals(100, Color.alpha(drawn.getPixel(sticker.getWidth() / 2, sticker.getHeight() / 2)), 2);

        // The corner handles sit 12 dp in from the sticker's edges; the top-left handle deletes
        // it, which also hides the seek bar.
        float handle = 12 * editor.getResources().getDisplayMetrics().density;
        touch(sticker, handle, handle);
        assertEquals(0, layer.getChildCount());
        assertEquals(View.GONE, editor.seekbarContainer.getVisibility());

        // A sticker of the user's own can be reopened in the ghost effect screen.
        editor.findViewById(R.id.txt_sticker).performClick();
        tabs.getChildAt(5).performClick();
        clickItem(editor, R.id.sticker_recyclerview, 0);
        StickerView own = (StickerView) layer.getChildAt(0);
        idle();
        touch(own, own.getWidth() / 2f, own.getHeight() / 2f);
        // The top-right handle on a user sticker starts an edit for result with the sticker's file
        // URI; the test expects request code 555 and the newer file.
        touch(own, own.getWidth() - handle, handle);
        ShadowActivity.IntentForResult edit = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(555, edit.requestCode);
        assertEquals(Uri.fromFile(newer), edit.intent.getData());
    }

    @Test
    public void backgrounds_defaultCameraPickerAndUserList() throws Exception {
        HomeScreensTest.oneExternalStorage();
        // Only BG_1.jpg is listed as a user background; skip.png in the same folder is not.
        writeImage(new File(appFolder(".backgrounds"), "BG_1.jpg"), 300, 600);
        writeImage(new File(appFolder(".backgrounds"), "skip.png"), 10, 10);
        GhostEditor editor = open(GhostEditor.ACTION_USER_BG);
        assertEquals(1, ((RecyclerView) editor.findViewById(R.id.user_bg_recyclerview)).getAdapter().getItemCount());
        clickItem(editor, R.id.user_bg_recyclerview, 0);
        // The 300x600 file loads as a portrait bitmap and becomes the shown background.
        assertTrue(editor.currentBitmap.getHeight() > editor.currentBitmap.getWidth());
        assertSame(editor.currentBitmap, bitmapOf(editor.bgImage));

        editor.findViewById(R.id.txt_tabdefault_bg).performClick();
        clickItem(editor, R.id.default_bg_recyclerview, 2);
        assertSame(editor.currentBitmap, bitmapOf(editor.bgImage));
        // A default background is scaled to the screen width, and the main layout takes the
        // bitmap's height.
        assertEquals(editor.screenWidth, editor.currentBitmap.getWidth());
        assertEquals(editor.currentBitmap.getHeight(), editor.mainLayout.getLayoutParams().height);

        ShadowActivity shadow = shadowOf(editor);
        // Default item 0 starts the camera for a result, writing to a content URI; item 1 starts
        // the picker.
        clickItem(editor, R.id.default_bg_recyclerview, 0);
        ShadowActivity.IntentForResult camera = shadow.getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        assertEquals(872, camera.requestCode);
        assertEquals("content", ((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getScheme());
        clickItem(editor, R.id.default_bg_recyclerview, 1);
        ShadowActivity.IntentForResult picker = shadow.getNextStartedActivityForResult();
        assertEquals(764, picker.requestCode);
        File picked = writeImage(new File(Environment.getExternalStorageDirectory(), "picked.jpg"), 200, 100);
        // The 200x100 picked photo comes back as 2:1, so the layout width is twice the bitmap
        // height.
        shadow.receiveResult(picker.intent, android.app.Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        assertSame(editor.currentBitmap, bitmapOf(editor.bgImage));
        assertEquals(2 * editor.currentBitmap.getHeight(), editor.mainLayout.getLayoutParams().width);
    }

    @Test
    public void frames_randomDefaultUserClearAndPinch() throws Exception {
        // Opening in frame mode shows a frame at once, and the layout takes its width.
        GhostEditor editor = open(GhostEditor.ACTION_FRAME);
        Bitmap frame = bitmapOf(editor.frameImage);
        assertEquals(frame.getWidth(), editor.mainLayout.getLayoutParams().width);
        // The 2:1 photo keeps its proportions behind the frame and still fills it.
        RectF photo = new RectF(editor.bgImage.getDrawable().getBounds());
        // The drawable bounds mapped through the image matrix give the photo's on-screen
        // rectangle, which keeps 2:1 and covers the whole view.
        editor.bgImage.getImageMatrix().mapRect(photo);
        assertEquals(2f, photo.width() / photo.height(), 0.01f);
        assertTrue(photo.width() >= editor.bgImage.getWidth() && photo.height() >= editor.bgImage.getHeight());

        // Through the layout, so the pinch passes the frame and the sticker layer above the photo.
        View bg = editor.bgImage;
        // Sent to the parent layout, the events pass the frame and sticker layer on the way to the
        // photo.
        editor.mainLayout.dispatchTouchEvent(pointers(MotionEvent.ACTION_DOWN, 100, 100));
        editor.mainLayout.dispatchTouchEvent(pointers(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 100, 120, 100));
        // The second pointer moves from 20 px to 60 px away from the first, so the photo scales by
        // 3.
        editor.mainLayout.dispatchTouchEvent(pointers(MotionEvent.ACTION_MOVE, 100, 100, 160, 100));
        assertEquals(3f, bg.getScaleX(), 0.01f);

        clickItem(editor, R.id.default_frame_recyclerview, 3);
        assertTrue(editor.frameMode);
        assertEquals(bitmapOf(editor.frameImage).getWidth(), editor.mainLayout.getLayoutParams().width);

        editor.findViewById(R.id.txt_tabuser_frame).performClick();
        // User frame item 2 sets the frame as a background instead of an image bitmap.
        clickItem(editor, R.id.user_frame_recyclerview, 2);
        assertNull(bitmapOf(editor.frameImage));
        assertNotNull(editor.frameImage.getBackground());

        clickItem(editor, R.id.user_frame_recyclerview, 0);
        // Item 0 removes the frame, leaves frame mode, resets the pinch scale and sizes the layout
        // back to the photo.
        assertTrue(!editor.frameMode && editor.frameImage.getBackground() == null);
        assertEquals(1f, bg.getScaleX(), 0f);
        assertEquals(editor.currentBitmap.getWidth(), editor.mainLayout.getLayoutParams().width);
    }

    @Test
    public void done_savesLayoutWithLogoAndOpensShare() throws Exception {
        GhostEditor editor = open(GhostEditor.ACTION_STICKERS);
        editor.findViewById(R.id.btn_done).performClick();
        // Saving runs in the background, so the test awaits the started share screen; its "uri"
        // extra is the saved path.
        Intent share = HomeScreensTest.await(() -> shadowOf(editor).getNextStartedActivity());
        assertEquals(ShareImageActivity.class.getName(), share.getComponent().getClassName());
        String path = share.getStringExtra("uri");
        assertTrue(new File(path).getName().matches("Photo_\\d+\\.jpg"));
        assertEquals(appFolder(""), new File(path).getParentFile());
        Bitmap saved = BitmapFactory.decodeFile(path);
        // The saved JPEG has the layout's size, so it is a capture of the whole composed layout.
        assertEquals(editor.mainLayout.getWidth(), saved.getWidth());
        assertEquals(editor.mainLayout.getHeight(), saved.getHeight());
    }

    @Test
    public void done_unmeasuredLayoutShowsSaveError() throws Exception {
        File photo = writeImage(new File(Environment.getExternalStorageDirectory(), "photo.jpg"), 200, 100);
        Intent intent = new Intent().setData(Uri.fromFile(photo)).putExtra("currentAction", GhostEditor.ACTION_STICKERS);
        // Only create() runs, so the layout has no size and cannot be captured.
        GhostEditor editor = Robolectric.buildActivity(GhostEditor.class, intent).create().get();
        editor.findViewById(R.id.btn_done).performClick();
        assertEquals(editor.getString(R.string.error_while_saving), ShadowToast.getTextOfLatestToast());
        // Nothing is started when the capture fails; the toast is the only result.
        assertNull(shadowOf(editor).getNextStartedActivity());
    }

    @Test
    public void done_withoutItsFolderSaysSoAndStaysHere() throws Exception {
        GhostEditor editor = open(GhostEditor.ACTION_STICKERS);
        // The app's folder is a dangling link: it does not exist and can't be made.
        File folder = appFolder("");
        // listFiles deletes only files directly inside, which the delete assertion below requires.
        for (File sub : folder.listFiles()) sub.delete();
        assertTrue(folder.delete());
        // A link to a missing child of itself: the path does not exist, and creating the folder
        // fails.
        java.nio.file.Files.createSymbolicLink(folder.toPath(), new File(folder, "missing").toPath());
        editor.findViewById(R.id.btn_done).performClick();
        HomeScreensTest.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // The error toast appears once the progress dialog has closed.
        assertEquals(editor.getString(R.string.create_dir_err), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(editor).getNextStartedActivity());
    }

    @Test
    public void photoThatDoesNotDecodeIsReportedAndKeepsTheImageShown() throws Exception {
        File broken = new File(Environment.getExternalStorageDirectory(), "broken.jpg");
        java.nio.file.Files.write(broken.toPath(), "not an image".getBytes());
        GhostEditor editor = open(GhostEditor.ACTION_STICKERS);
        Bitmap shown = bitmapOf(editor.bgImage);
        // 764 is the request code the picker uses in this class; the result points at bytes that
        // do not decode.
        editor.onActivityResult(764, android.app.Activity.RESULT_OK, new Intent().setData(Uri.fromFile(broken)));
        assertEquals(editor.getString(R.string.import_error), ShadowToast.getTextOfLatestToast());
        // The undecodable pick shows import_error, and the earlier background bitmap stays on
        // screen.
        assertSame(shown, bitmapOf(editor.bgImage));
        // Opened on it, the editor has nothing to show and closes with the same message.
        ShadowToast.reset();
        // Opened on an undecodable file, the editor has nothing to show and finishes.
        GhostEditor closed = open(GhostEditor.ACTION_STICKERS, broken);
        assertTrue(closed.isFinishing());
        assertEquals(editor.getString(R.string.import_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void photoWithExifRotationLoadsUpright() throws Exception {
        File photo = writeImage(new File(Environment.getExternalStorageDirectory(), "turned.jpg"), 200, 100);
        ExifInterface exif = new ExifInterface(photo.getPath());
        // Tagging the 200x100 landscape as rotated 90 degrees should make it load portrait.
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        GhostEditor editor = open(GhostEditor.ACTION_STICKERS, photo);
        assertTrue(editor.currentBitmap.getHeight() > editor.currentBitmap.getWidth());
    }
}
