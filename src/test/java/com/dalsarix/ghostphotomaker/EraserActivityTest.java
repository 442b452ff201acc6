/*
 * Drives the background eraser screen through its buttons, touches, seek bar and dialogs, then
 * reads pixels back from the editor's final bitmap. Each test writes a PNG with writeImage and
 * opens it the way the photo-to-ghost feature does. Loading happens off the main thread, so load
 * waits until the editor view exists before any tool is used. touch and drag move the finger down
 * by OFFSET, so the coordinates a test passes are the working point, in the same 320x320 space as
 * getFinalBitmap. After a tool runs, click and drag wait for its progress dialog and run the main
 * looper, so the assertions see the finished bitmap.
 */
package com.dalsarix.ghostphotomaker;

import static com.dalsarix.ghostphotomaker.HomeScreensTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The eraser on a 100x100 picture: white, a red square at 30..70 and, for the threshold, a light
 * grey band on top. At the test screen (320x470 px, density 1) the loaded image is 320x320: the
 * transparent border is 33 px, the red square 109..211, the grey band rows 33..63.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EraserActivityTest {
    /** The offset bar starts at 225, so the working point is 75 px above the finger. */
    private static final int OFFSET = 75;

    /**
     * Every call overwrites the same square.png in the cache folder, so each test reads only the
     * picture it just wrote.
     */
    private static Uri writeImage(boolean greyBand) throws Exception {
        Bitmap image = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.WHITE);
        Canvas canvas = new Canvas(image);
        Paint paint = new Paint();
        paint.setColor(Color.RED);
        // drawRect excludes the right and bottom edges, so the red covers columns and rows 30..69.
        canvas.drawRect(30, 30, 70, 70, paint);
        if (greyBand) {
            paint.setColor(0xFFDCDCDC);
            // The grey is 220 in each channel, 35 below white; the threshold test depends on that
            // gap.
            canvas.drawRect(0, 0, 100, 12, paint);
        }
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "square.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /** Opens the eraser as MainActivity does for the photo to ghost feature. */
    private static EraserActivity open(Uri uri) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EraserActivity.class)
                .setData(uri).putExtra("currentAction", GhostEditor.ACTION_DEFAULT_BG);
        // setup() runs create, start and resume, but the picture is still loading afterwards, so
        // editor may be null here.
        return Robolectric.buildActivity(EraserActivity.class, intent).setup().get();
    }

    /** Runs the main looper (and its clock) while the screen's worker threads finish. */
    private static EraserActivity load(Uri uri) throws InterruptedException {
        EraserActivity activity = open(uri);
        waitFor(() -> activity.editor != null);
        return activity;
    }

    /**
     * Clicks a button and, when that click opened a progress dialog, waits for the background work
     * to finish.
     */
    private static void click(Activity activity, int id) throws InterruptedException {
        activity.findViewById(id).performClick();
        // The latest dialog may be one an earlier action left closed; waiting on it then ends at
        // once.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof ProgressDialog) {
            waitFor(() -> !dialog.isShowing());
            // Idling runs the result that the worker posted to the main thread, so the bitmap is
            // updated before the caller asserts.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Adding OFFSET puts the finger below the point the caller means, so the working point
        // lands on (x, y). For example, touch(…, 160, 160) presses at y 235.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y + OFFSET, 0));
        // Runs what the touch handler posted, such as visibility changes and redraws, before the
        // next event.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A drag whose working point passes the given points, then release; waits for any dialog. */
    private static void drag(EraserActivity activity, float... points) throws InterruptedException {
        // The points are x,y pairs: the first pair is ACTION_DOWN and every later pair is
        // ACTION_MOVE. An odd count or an empty array runs past the end of the array.
        for (int i = 0; i < points.length; i += 2) {
            touch(activity.editor, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, points[i], points[i + 1]);
        }
        // The release repeats the last pair, so a single pair gives a tap: DOWN then UP at the
        // same point.
        touch(activity.editor, MotionEvent.ACTION_UP, points[points.length - 2], points[points.length - 1]);
        // progressDialog stays null until a tool first opens one; the tap of the auto tool and a
        // lasso close may start background work.
        if (activity.editor.progressDialog != null) {
            waitFor(() -> !activity.editor.progressDialog.isShowing());
        }
    }

    /**
     * Coordinates are in the loaded 320x320 bitmap; the class comment gives where the border,
     * square and band fall.
     */
    private static int pixel(EraserActivity activity, int x, int y) {
        return activity.editor.getFinalBitmap().getPixel(x, y);
    }

    @Test
    public void loadsTheImageWithATransparentBorder() throws Exception {
        EraserActivity activity = open(writeImage(false));
        // Tapped before loading has finished, a tool only shows the warning toast, and editor is
        // still null.
        activity.findViewById(R.id.auto_btn).performClick();
        assertEquals(activity.getString(R.string.import_img_warning), ShadowToast.getTextOfLatestToast());
        assertNull(activity.editor);

        waitFor(() -> activity.editor != null);
        assertSame(activity.findViewById(R.id.main_rel), activity.editor.getParent());
        assertEquals(320, activity.editor.getFinalBitmap().getWidth());
        // x 10 lies inside the 33 px transparent border, x 50 on the white, and (160,160) inside
        // the red square 109..211.
        assertEquals(0, Color.alpha(pixel(activity, 10, 160)));
        assertEquals(Color.WHITE, pixel(activity, 50, 160));
        assertEquals(Color.RED, pixel(activity, 160, 160));
    }

    @Test
    public void unreadableImageClosesWithTheImportError() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "broken.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("not a picture".getBytes());
        }
        EraserActivity activity = open(Uri.fromFile(file));
        waitFor(activity::isFinishing);
        assertEquals(activity.getString(R.string.import_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void autoErasesTheWhiteThenThresholdUndoAndRedo() throws Exception {
        EraserActivity activity = load(writeImage(true));
        click(activity, R.id.auto_btn);
        // One tap at (50,160) on the white starts auto-erase from that colour; the red square and
        // the border are untouched.
        drag(activity, 50, 160);
        assertEquals(0, Color.alpha(pixel(activity, 50, 160)));
        assertEquals(Color.RED, pixel(activity, 160, 160));
        // The grey is 35 away from white: kept at the starting threshold 30.
        assertEquals(0xFFDCDCDC, pixel(activity, 160, 48));
        // The tap counts as one undo step, which enables the undo button.
        assertEquals("1", activity.undoText.getText().toString());
        assertTrue(activity.undoButton.isEnabled());

        SeekBar threshold = activity.findViewById(R.id.threshold_seekbar);
        threshold.setProgress(40);
        // Only the stop-tracking callback applies the new threshold. At 40 the grey band (35 from
        // white) now falls inside it and is erased again as part of the same step.
        shadowOf(threshold).getOnSeekBarChangeListener().onStopTrackingTouch(threshold);
        waitFor(() -> !activity.editor.progressDialog.isShowing());
        assertEquals(0, Color.alpha(pixel(activity, 160, 48)));
        assertEquals(Color.RED, pixel(activity, 160, 160));

        // Undo leaves 0 undo and 1 redo steps, so the threshold change did not add its own step.
        click(activity, R.id.btn_undo);
        assertEquals(Color.WHITE, pixel(activity, 50, 160));
        assertEquals("0", activity.undoText.getText().toString());
        assertEquals("1", activity.redoText.getText().toString());
        assertFalse(activity.undoButton.isEnabled());

        // Redo brings back both the white and the grey erase, so the step keeps the threshold that
        // was in force last.
        click(activity, R.id.btn_redo);
        assertEquals(0, Color.alpha(pixel(activity, 50, 160)));
        assertEquals(0, Color.alpha(pixel(activity, 160, 48)));
        assertEquals("1", activity.undoText.getText().toString());
        assertEquals("0", activity.redoText.getText().toString());
    }

    @Test
    public void eraseAndRestoreACircleAtTheOffsetPoint() throws Exception {
        EraserActivity activity = load(writeImage(false));
        View seekContainer = activity.findViewById(R.id.rel_seek_container);
        click(activity, R.id.erase_btn);
        // While the finger is down the seek bar container is hidden; it shows again on release.
        touch(activity.editor, MotionEvent.ACTION_DOWN, 150, 160);
        assertEquals(View.GONE, seekContainer.getVisibility());
        touch(activity.editor, MotionEvent.ACTION_MOVE, 170, 160);
        touch(activity.editor, MotionEvent.ACTION_UP, 170, 160);
        assertEquals(View.VISIBLE, seekContainer.getVisibility());
        // The working point moves from x 150 to 170 along y 160. Pixels 15 px below the path are
        // cleared, while at 30 px below the red stays, which bounds the brush size between the
        // two.
        assertEquals(0, Color.alpha(pixel(activity, 160, 160)));
        assertEquals(0, Color.alpha(pixel(activity, 160, 175)));
        assertEquals(Color.RED, pixel(activity, 160, 190));
        // Under the finger itself nothing changed.
        assertEquals(Color.WHITE, pixel(activity, 160, 160 + OFFSET));

        click(activity, R.id.restore_btn);
        // Restore along the same path returns the red that was erased, making the second undo
        // step.
        drag(activity, 150, 160, 170, 160);
        assertEquals(Color.RED, pixel(activity, 160, 160));
        assertEquals(Color.RED, pixel(activity, 160, 175));
        assertEquals("2", activity.undoText.getText().toString());

        // Undo replays the erase alone on the original.
        click(activity, R.id.btn_undo);
        // After one undo the erased circle is back and the red further out remains, so the history
        // rebuilds the bitmap from the loaded image with the first step only.
        assertEquals(0, Color.alpha(pixel(activity, 160, 160)));
        assertEquals(Color.RED, pixel(activity, 160, 190));
    }

    @Test
    public void lassoInsideCutThenOutsideCut() throws Exception {
        EraserActivity activity = load(writeImage(false));
        click(activity, R.id.lasso_btn);
        // Four corners of the square 140..180 in the loaded bitmap. Release closes the lasso,
        // which hides the offset bar until a cut is chosen.
        drag(activity, 140, 140, 180, 140, 180, 180, 140, 180);
        assertEquals(View.GONE, activity.findViewById(R.id.offset_seekbar_lay).getVisibility());
        // Inside cut clears only the enclosed region: the centre goes transparent while red
        // outside it (120,120) and the white stay.
        click(activity, R.id.inside_cut_lay);
        assertEquals(0, Color.alpha(pixel(activity, 160, 160)));
        assertEquals(Color.RED, pixel(activity, 120, 120));
        assertEquals(Color.WHITE, pixel(activity, 50, 160));

        // A larger square 100..220 with outside cut clears everything beyond it, the white
        // included, but keeps its red corner. The centre stays cleared from the first cut.
        drag(activity, 100, 100, 220, 100, 220, 220, 100, 220);
        click(activity, R.id.outside_cut_lay);
        assertEquals(0, Color.alpha(pixel(activity, 50, 160)));
        assertEquals(Color.RED, pixel(activity, 120, 120));
        assertEquals(0, Color.alpha(pixel(activity, 160, 160)));
    }

    @Test
    public void backgroundsBackAndSaveToGhostEffect() throws Exception {
        EraserActivity activity = load(writeImage(false));
        Bitmap tile = BitmapFactory.decodeResource(activity.getResources(), R.drawable.tbg1);
        // The expected index sequence shows each tap advancing by one from 1 and wrapping after 6
        // back to 1.
        for (int index : new int[]{2, 3, 4, 5, 6, 1}) {
            click(activity, R.id.btn_bg);
            assertEquals(index, EraserActivity.backgroundIndex);
            if (index == 2) {
                // At index 2 the background is the tbg1 drawable, compared through its top-left
                // pixel.
                Bitmap shown = ((BitmapDrawable) activity.bgImage.getDrawable()).getBitmap();
                assertEquals(tile.getPixel(0, 0), shown.getPixel(0, 0));
            }
        }

        click(activity, R.id.btn_back);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.exit_cut_page), shadowOf(dialog).getMessage().toString());
        // Confirming the exit dialog does not finish the screen at once; the test goes on using
        // the same activity.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertFalse(activity.isFinishing());

        click(activity, R.id.auto_btn);
        drag(activity, 50, 160);
        click(activity, R.id.save_image_btn);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(GhostEffectActivity.class.getName(), started.intent.getComponent().getClassName());
        // The test only checks that the screen is started for a result with this request code.
        assertEquals(224, started.requestCode);
        // Cropped to the red square and its blended rim.
        Bitmap saved = EraserActivity.savedBitmap;
        // The red square is about 102 px in the 320 px bitmap. The saved picture is cropped to it,
        // and its width may grow by a few pixels for the soft rim left by scaling.
        assertTrue(saved.getWidth() >= 100 && saved.getWidth() <= 108);
        assertEquals(Color.RED, saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2));

        // Feeding back RESULT_OK closes the eraser and passes the same code on to its caller.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, null);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void savingAFullyErasedImageComesBackToTheEraser() throws Exception {
        // An all-white picture, so a single auto tap clears every pixel.
        File white = HomeScreensTest.writeImage(new File(RuntimeEnvironment.getApplication().getCacheDir(), "white.jpg"), Color.WHITE, 100, 100);
        EraserActivity activity = load(Uri.fromFile(white));
        click(activity, R.id.auto_btn);
        drag(activity, 160, 160);
        click(activity, R.id.save_image_btn);
        // With nothing left to save, savedBitmap stays null, yet the ghost effect screen is still
        // started.
        assertNull(EraserActivity.savedBitmap);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // Given no bitmap, the ghost effect screen finishes right away, and its result code is
        // handed back to the eraser.
        GhostEffectActivity effect = Robolectric.buildActivity(GhostEffectActivity.class, started.intent).setup().get();
        assertTrue(effect.isFinishing());
        shadowOf(activity).receiveResult(started.intent, shadowOf(effect).getResultCode(), null);
        assertFalse(activity.isFinishing());
        // Saving an empty picture leaves no sticker folder behind in the app's DCIM folder.
        assertFalse(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Ghost Photo Maker/.stickers").exists());
    }
}
