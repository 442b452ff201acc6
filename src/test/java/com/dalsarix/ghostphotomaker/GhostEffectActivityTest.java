/*
 * Robolectric tests of the ghost-effect screen as the eraser opens it. openFromEraser puts a
 * 100x100 bitmap in EraserActivity's static field, runs the dismiss listener and builds the screen
 * from the intent that listener starts, so every test begins with the same cut-out. The tests move
 * the ghost and mask bars, add one sticker from each tab and change its alpha, press Done to save
 * a cropped PNG and open GhostEditor, and put a plain file where the save folder goes to reach the
 * error path. Screens that work on other threads are waited for with HomeScreensTest.waitFor,
 * which idles the main looper between checks.
 */
package com.dalsarix.ghostphotomaker;

import static com.dalsarix.ghostphotomaker.HomeScreensTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.dalsarix.demo.view.ComponentInfo;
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
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GhostEffectActivityTest {

    /** The eraser's save hands a 100x100 cut-out (opaque red 40x40 middle) to this screen. */
    private GhostEffectActivity openFromEraser(EraserActivity eraser) {
        // Only x and y from 30 to 69 are set, a 40x40 opaque square; every other pixel keeps alpha
        // 0, so the tests can check both the opaque middle and a clear corner such as (1, 1).
        Bitmap cutOut = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        for (int y = 30; y < 70; y++) for (int x = 30; x < 70; x++) cutOut.setPixel(x, y, Color.RED);
        // The static field must hold the bitmap before the listener runs.
        EraserActivity.savedBitmap = cutOut;
        // The listener is called directly, with no dialog passed.
        new GhostEffectDismissListener(eraser).onDismiss(null);
        // The listener starts the screen for a result; its request code and intent are taken from
        // the eraser's shadow.
        ShadowActivity.IntentForResult started = shadowOf(eraser).getNextStartedActivityForResult();
        assertEquals(224, started.requestCode);
        // Clearing the queue leaves the eraser's shadow empty, so a later look at it sees only
        // newer intents.
        shadowOf(eraser).clearNextStartedActivities();
        // setup() runs create, start and resume, so views and bars are ready when this returns.
        return Robolectric.buildActivity(GhostEffectActivity.class, started.intent).setup().get();
    }

    /**
     * setProgress alone calls only onProgressChanged; the stop-tracking callback is called by hand
     * as if a finger let go, so code run on release also happens.
     */
    private static void release(SeekBar bar, int progress) {
        bar.setProgress(progress);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
    }

    /**
     * The cast holds only while the view shows a BitmapDrawable; the bitmap inside is returned as
     * it is, without any tint or alpha the view adds when it draws.
     */
    private static Bitmap shown(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    /**
     * Renders the view as it draws, with any colour filter or alpha, into a bitmap the size of the
     * view; a view with zero width or height makes createBitmap throw.
     */
    private static Bitmap draw(View view) {
        Bitmap b = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(b));
        return b;
    }

    /** The sticker's place and content; the app reads them only inside StickerView. */
    private static ComponentInfo info(StickerView sticker) throws Exception {
        // The private field is opened by reflection, since StickerView has no getter for it here.
        java.lang.reflect.Field info = StickerView.class.getDeclaredField("info");
        info.setAccessible(true);
        return (ComponentInfo) info.get(sticker);
    }

    private static void touch(View view, int action, float x, float y) {
        // Down and event time are the same instant and meta state is 0; callers send DOWN then UP
        // at one point to make a tap.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    @Test
    public void cutOutShowsAndTheGhostAndMaskBarsChangeIt() throws Exception {
        GhostEffectActivity activity = openFromEraser(Robolectric.buildActivity(EraserActivity.class).create().get());
        Bitmap original = shown(activity.previewImage);
        // For the 100x100 cut-out, c = 50, inside the opaque 30..69 square.
        int w = original.getWidth(), c = w / 2;
        assertEquals(Color.RED, original.getPixel(c, c));
        assertEquals(0, Color.alpha(original.getPixel(1, 1)));

        SeekBar ghost = activity.findViewById(R.id.ghost_seekbar);
        release(ghost, 100);
        // The effect bitmap is made off the main thread, so the test waits until the view holds a
        // bitmap other than the original one.
        waitFor(() -> shown(activity.previewImage) != original);
        Bitmap effect = shown(activity.previewImage);
        int alpha = Color.alpha(effect.getPixel(c, c));
        // At ghost 100 the middle keeps some but not all of its alpha; the range allows for
        // rounding in the effect.
        assertTrue("alpha " + alpha, alpha > 140 && alpha < 170);
        assertEquals(0, Color.alpha(effect.getPixel(1, 1)));
        // No wait is needed here: releasing the bar at 0 shows the red cut-out again at once.
        release(ghost, 0);
        assertEquals(Color.RED, shown(activity.previewImage).getPixel(c, c));

        // Full tint with the default white mask: opaque pixels turn white, transparent stay clear.
        release((SeekBar) activity.findViewById(R.id.mask_seekbar), 255);
        // The mask is checked on the drawn view, not on the bitmap, so a tint applied while
        // drawing is counted too.
        Bitmap drawn = draw(activity.previewImage);
        assertEquals(Color.WHITE, drawn.getPixel(c, c));
        assertEquals(0, Color.alpha(drawn.getPixel(1, 1)));
    }

    @Test
    public void aPickInEachTabAddsAStickerWhoseAlphaFollowsTheBar() throws Exception {
        GhostEffectActivity activity = openFromEraser(Robolectric.buildActivity(EraserActivity.class).create().get());
        // The tab host's first child holds the five tab buttons in order.
        ViewGroup tabs = (ViewGroup) activity.tabHost.getChildAt(0);
        ViewGroup stickers = activity.findViewById(R.id.txt_stkr_rel);
        for (int tab = 0; tab < 5; tab++) {
            tabs.getChildAt(tab).performClick();
            // Idling 100 ms lets the list of the new tab fill before its first item is clicked.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            activity.effectList.getChildAt(0).findViewById(R.id.imageView1).performClick();
            // Each pick adds exactly one sticker, so after tab n (from 0) the layer holds n + 1
            // stickers.
            assertEquals(tab + 1, stickers.getChildCount());
        }
        int[] ids = {GhostEditor.eyeIds[0], GhostEditor.mouthIds[0], GhostEditor.headIds[0], GhostEditor.scarIds[0], GhostEditor.stickerIds[0]};
        // The layer keeps stickers in the order they were added, so child i must carry the first
        // image of tab i.
        for (int i = 0; i < 5; i++) assertEquals(ids[i], info((StickerView) stickers.getChildAt(i)).getResId());

        // Idling lets the last sticker be laid out, so its width and height are set before it is
        // touched.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        StickerView sticker = (StickerView) stickers.getChildAt(4);
        View options = activity.findViewById(R.id.seekbar_container);
        // The sticker options stay hidden until a sticker is tapped.
        assertEquals(View.GONE, options.getVisibility());
        touch(sticker, MotionEvent.ACTION_DOWN, sticker.getWidth() / 2f, sticker.getHeight() / 2f);
        touch(sticker, MotionEvent.ACTION_UP, sticker.getWidth() / 2f, sticker.getHeight() / 2f);
        assertEquals(View.VISIBLE, options.getVisibility());
        // The tap also makes this sticker the selected view that the bars below act on.
        assertEquals(sticker, activity.selectedView);

        ((SeekBar) activity.findViewById(R.id.alpha_seekBar)).setProgress(100);
        // This bar acts on setProgress alone; at 100 the middle of the drawn sticker has alpha
        // 100.
        assertEquals(100, Color.alpha(draw(sticker).getPixel(sticker.getWidth() / 2, sticker.getHeight() / 2)));
    }

    @Test
    public void doneSavesTheCroppedStickerAndOpensTheEditorOnB1() throws Exception {
        EraserActivity eraser = Robolectric.buildActivity(EraserActivity.class).create().get();
        GhostEffectActivity activity = openFromEraser(eraser);
        activity.findViewById(R.id.btn_done).performClick();
        // Saving runs off the main thread, so the test waits until a started activity is queued.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent editorIntent = shadowOf(activity).getNextStartedActivity();
        assertEquals(GhostEditor.class.getName(), editorIntent.getComponent().getClassName());
        assertEquals(GhostEditor.ACTION_DEFAULT_BG, editorIntent.getIntExtra("currentAction", 0));

        File saved = new File(editorIntent.getData().getPath());
        assertEquals(".stickers", saved.getParentFile().getName());
        // The name is ST_ plus digits with a .png ending.
        assertTrue(saved.getName().matches("ST_\\d+\\.png"));
        Bitmap png = BitmapFactory.decodeFile(saved.getPath());
        // Cropped to the visible middle (a pixel wider for the scaling's soft edge): no clear border.
        int side = activity.originalBitmap.getWidth() * 40 / 100;
        assertTrue(png.getWidth() + " vs " + side, Math.abs(png.getWidth() - side) <= 2 && Math.abs(png.getHeight() - side) <= 2);
        // Pixels in the middle of the left and top edges are not fully clear, so the crop left no
        // transparent border.
        assertTrue(Color.alpha(png.getPixel(0, side / 2)) > 0 && Color.alpha(png.getPixel(side / 2, 0)) > 0);

        // OK closes the eraser.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The eraser gets the OK result by hand, as the test does not hand it back itself.
        shadowOf(eraser).receiveResult(new Intent(eraser, GhostEffectActivity.class), Activity.RESULT_OK, null);
        assertTrue(eraser.isFinishing());

        GhostEditor editor = Robolectric.buildActivity(GhostEditor.class, editorIntent).setup().get();
        Bitmap b1 = ((BitmapDrawable) editor.bgImage.getDrawable()).getBitmap();
        Bitmap expected = BitmapFactory.decodeResource(editor.getResources(), R.drawable.b1);
        // Only the top-left pixel is compared with the decoded b1 image.
        assertEquals(expected.getPixel(0, 0), b1.getPixel(0, 0));
        ViewGroup layer = editor.findViewById(R.id.txt_stkr_rel);
        // The saved sticker is the newest child, so it is taken from the end of the layer.
        StickerView sticker = (StickerView) layer.getChildAt(layer.getChildCount() - 1);
        assertEquals("STICKER_EDIT", info(sticker).getType());

        // Its edit handle (top right, shown once selected) reopens this screen with its uri.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        touch(sticker, MotionEvent.ACTION_DOWN, sticker.getWidth() / 2f, sticker.getHeight() / 2f);
        touch(sticker, MotionEvent.ACTION_UP, sticker.getWidth() / 2f, sticker.getHeight() / 2f);
        // r is the margin on each side of the content; if the view is 200 wide and the content
        // 160, r = 20 and the handle touch lands at (180, 20).
        int r = (sticker.getWidth() - info(sticker).getWidth()) / 2;
        touch(sticker, MotionEvent.ACTION_DOWN, sticker.getWidth() - r, r);
        ShadowActivity.IntentForResult edit = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(555, edit.requestCode);
        assertEquals(saved.getPath(), edit.intent.getData().getPath());
        GhostEffectActivity again = Robolectric.buildActivity(GhostEffectActivity.class, edit.intent).setup().get();
        // The reopened screen loads the saved PNG, whose middle is fully opaque (alpha 255).
        assertEquals(255, Color.alpha(shown(again.previewImage).getPixel(again.originalBitmap.getWidth() / 2, again.originalBitmap.getHeight() / 2)));
    }

    @Test
    public void doneWithoutItsFolderSaysSoAndStaysHere() throws Exception {
        GhostEffectActivity activity = openFromEraser(Robolectric.buildActivity(EraserActivity.class).create().get());
        // A plain file with the folder's name inside DCIM keeps that folder from being created.
        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        dcim.mkdirs();
        assertTrue(new File(dcim, "Ghost Photo Maker").createNewFile());
        activity.findViewById(R.id.btn_done).performClick();
        // The test waits until the progress dialog has been shown and closed again.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(activity.getString(R.string.create_dir_err), ShadowToast.getTextOfLatestToast());
        // The failed save starts no activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
