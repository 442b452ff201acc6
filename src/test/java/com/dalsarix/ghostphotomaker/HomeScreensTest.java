/*
 * Robolectric tests that press MainActivity's buttons and dialog choices and follow each started
 * intent into the next screen: permissions, gallery and camera picks, the two-shot ghost camera
 * and blend screen, keeping a pick across recreation, the banner after a pause, and the rate,
 * privacy and exit dialogs. Each getNextStartedActivity call takes one intent off the shadow's
 * queue, so the order of checks matters and queues are cleared where older intents would get in
 * the way. await and waitFor are also used by GhostEffectActivityTest, and writeImage writes
 * plain-colour photos. A test that needs a FileProvider uri calls oneExternalStorage before any
 * activity is built.
 */
package com.dalsarix.ghostphotomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.desmond.squarecamera.CameraActivity;
import com.facebook.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.Supplier;

/** Home screen, ghost camera and blend screen, as MainActivity joins them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeScreensTest {

    /**
     * Idles the main looper until the supplier gives a value (worker threads run in real time);
     * fails after about six seconds.
     */
    public static <T> T await(Supplier<T> value) throws InterruptedException {
        // Each round idles 20 ms of looper time so posted results are delivered, then sleeps 20 ms
        // of real time so worker threads can go on; 300 rounds make the limit.
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            T v = value.get();
            if (v != null) return v;
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    public static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        // false becomes null, so await keeps polling until the condition turns true.
        await(() -> done.getAsBoolean() ? true : null);
    }

    /**
     * Robolectric keeps DCIM and the external storage root in two folders, and FileProvider caches
     * its roots statically while each test has folders of its own: one root, as on a device.
     */
    static void oneExternalStorage() throws Exception {
        // The storage root is set to DCIM's parent, so DCIM and the root lie in one folder tree.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageDirectory(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getParentFile().toPath());
        // sCache is private and static, so reflection is used; clearing it makes FileProvider read
        // its roots again for this test's folders.
        java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
    }

    /**
     * Returns the file so a caller can chain setLastModified; JPEG is lossy, so callers compare
     * colours against a threshold rather than exactly.
     */
    static File writeImage(File file, int color, int w, int h) throws Exception {
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    @Test
    public void startShowsPermissionDialogWhoseOkAsksFor922() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog's OK asks for camera and both storage permissions at once, under request code
        // 922.
        dialog.findViewById(R.id.ok).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(922, request.requestCode);
        assertEquals(Arrays.asList(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE), Arrays.asList(request.requestedPermissions));
        assertFalse(dialog.isShowing());
        // Still refused: the dialog comes again, now with the settings button.
        activity.onRequestPermissionsResult(922, request.requestedPermissions, new int[3]);
        ShadowDialog.getLatestDialog().findViewById(R.id.settings).performClick();
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    private Intent pickThroughGallery(MainActivity activity, int button) {
        // The feature button opens the source dialog, and its gallery choice starts a chooser for
        // a result with code 764.
        activity.findViewById(button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.gal).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(764, pick.requestCode);
        // The chooser carries the real pick intent in EXTRA_INTENT.
        assertEquals(Intent.ACTION_PICK, ((Intent) pick.intent.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        // Receiving a file uri makes the activity start the screen for the pressed button, with
        // the same path as its data.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///sdcard/a.jpg")));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("/sdcard/a.jpg", started.getData().getPath());
        return started;
    }

    @Test
    public void featureButtonsSendThePickedImageToTheirScreen() throws Exception {
        // Required before the camera pick below, whose output uri comes from FileProvider.
        oneExternalStorage();
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        Intent sticker = pickThroughGallery(activity, R.id.btn_ghost_sticker);
        assertEquals(GhostEditor.class.getName(), sticker.getComponent().getClassName());
        // -1 is the default, so the extra has to be set for this to pass.
        assertEquals(GhostEditor.ACTION_STICKERS, sticker.getIntExtra("currentAction", -1));
        Intent frame = pickThroughGallery(activity, R.id.txt_scary_frames);
        assertEquals(GhostEditor.ACTION_FRAME, frame.getIntExtra("currentAction", -1));
        Intent eraser = pickThroughGallery(activity, R.id.btn_photo_to_ghost);
        assertEquals(EraserActivity.class.getName(), eraser.getComponent().getClassName());

        activity.findViewById(R.id.btn_ghost_sticker).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.cam).performClick();
        ShadowActivity.IntentForResult capture = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(872, capture.requestCode);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", output.getScheme());
        assertEquals("com.dalsarix.ghostphotomaker.provider", output.getAuthority());
        // The result comes with no data; the screen then opens the file it gave as output.
        shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_OK, null);
        Intent started = shadowOf(activity).getNextStartedActivity();
        // The content uri maps to tempimage.jpg at the root of external storage.
        assertEquals(new File(Environment.getExternalStorageDirectory(), "tempimage.jpg").getPath(), started.getData().getPath());
    }

    @Test
    public void ghostCameraBlendsTheTwoShotsIntoAUserBackground() throws Exception {
        File camera = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        // Modification times 1000 and 2000 make the red shot older than the blue one.
        writeImage(new File(camera, "one.jpg"), Color.RED, 120, 160).setLastModified(1000);
        writeImage(new File(camera, "two.jpg"), Color.BLUE, 120, 160).setLastModified(2000);
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.btn_ghost_camera).performClick();
        ShadowActivity.IntentForResult shot = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(885, shot.requestCode);
        // Clearing the queue drops the camera intent, so the next started activity is the blend
        // screen.
        shadowOf(main).clearNextStartedActivities();
        // The camera activity is run from that intent, and its result code is passed back to
        // MainActivity.
        CameraActivity camActivity = Robolectric.buildActivity(CameraActivity.class, shot.intent).setup().get();
        shadowOf(main).receiveResult(shot.intent, shadowOf(camActivity).getResultCode(), null);
        Intent blendIntent = shadowOf(main).getNextStartedActivity();

        // visible() attaches and lays out the window, so the layout has a size to capture on Done.
        BlendPhotoActivity blend = Robolectric.buildActivity(BlendPhotoActivity.class, blendIntent).setup().visible().get();
        ImageView first = blend.findViewById(R.id.image1);
        Bitmap firstShot = ((android.graphics.drawable.BitmapDrawable) first.getDrawable()).getBitmap();
        Bitmap secondShot = ((android.graphics.drawable.BitmapDrawable) blend.secondImage.getDrawable()).getBitmap();
        // The older shot is the first image, the newer the second.
        assertTrue(Color.red(firstShot.getPixel(5, 5)) > 200 && Color.blue(secondShot.getPixel(5, 5)) > 200);
        ((SeekBar) blend.findViewById(R.id.seekbar)).setProgress(40);
        // The bar sets the second image's alpha straight from its progress, 40 to 40.
        assertEquals(40, blend.secondImage.getImageAlpha());
        blend.findViewById(R.id.btn_reorder).performClick();
        // Reorder swaps the images, so the first view now holds the same bitmap object as the
        // second shot.
        assertSame(secondShot, ((android.graphics.drawable.BitmapDrawable) first.getDrawable()).getBitmap());

        blend.findViewById(R.id.btn_done).performClick();
        // Saving runs on a worker thread; await returns the editor intent once it is queued.
        Intent editor = await(() -> shadowOf(blend).getNextStartedActivity());
        assertEquals(GhostEditor.ACTION_USER_BG, editor.getIntExtra("currentAction", -1));
        File saved = new File(editor.getData().getPath());
        assertTrue(saved.getName().matches("BG_\\d+\\.jpg"));
        assertEquals(".backgrounds", saved.getParentFile().getName());
        assertNotNull(BitmapFactory.decodeFile(saved.getPath()));
    }

    @Test
    public void blendWithoutItsFolderSaysSoAndStaysHere() throws Exception {
        // Both static bitmaps are set because the blend screen is built here without the camera
        // step.
        com.desmond.squarecamera.e.b = Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888);
        com.desmond.squarecamera.e.c = Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888);
        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        // The non-short-circuit | runs both calls, so the blocking file is made even when mkdirs
        // succeeds; the test passes if either returns true.
        assertTrue(dcim.mkdirs() | new File(dcim, "Ghost Photo Maker").createNewFile());
        BlendPhotoActivity blend = Robolectric.buildActivity(BlendPhotoActivity.class).setup().visible().get();
        blend.findViewById(R.id.btn_done).performClick();
        // The test waits until the progress dialog has been closed.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(blend.getString(R.string.create_dir_err), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(blend).getNextStartedActivity());
    }

    @Test
    public void blendWhoseCaptureFailedSaysSoAndStaysHere() throws Exception {
        com.desmond.squarecamera.e.b = Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888);
        com.desmond.squarecamera.e.c = Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888);
        // Never laid out, so the capture of the layout gives no bitmap to write.
        BlendPhotoActivity blend = Robolectric.buildActivity(BlendPhotoActivity.class).create().get();
        blend.findViewById(R.id.btn_done).performClick();
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(blend.getString(R.string.error_while_saving), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(blend).getNextStartedActivity());
    }

    @Test
    public void pickOpensItsEditorAfterTheHomeScreenWasRecreated() {
        // The scary-frames button is pressed before recreation, then the gallery choice.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.get().findViewById(R.id.btn_scary_frames).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.gal).performClick();
        MainActivity recreated = controller.recreate().get();
        // Clearing the queue keeps only the intent started after the result.
        shadowOf(recreated).clearNextStartedActivities();
        // The result is given straight to the new instance, and it must still open the frame
        // action chosen before recreation.
        recreated.onActivityResult(764, Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///sdcard/a.jpg")));
        assertEquals(GhostEditor.ACTION_FRAME, shadowOf(recreated).getNextStartedActivity().getIntExtra("currentAction", -1));
    }

    @Test
    public void bannerIsRequestedAgainAfterAPause() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        AdView first = activity.bannerAd;
        // After pause and resume a new AdView takes the place of the old one in the container.
        controller.pause().resume();
        assertNotSame(first, activity.bannerAd);
        assertSame(activity.bannerAdContainer, activity.bannerAd.getParent());
        // -1 means the old AdView is no longer a child of the container.
        assertEquals(-1, activity.bannerAdContainer.indexOfChild(first));
    }

    /** Presses a button of the newest alert dialog; its click goes through the main looper. */
    static AlertDialog press(int which) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(which).performClick();
        // Idling runs the posted click, so the dialog's action is done when this returns.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void rateUsPrivacyAndExitDialogs() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        String store = "https://play.google.com/store/apps/details?id=com.dalsarix.ghostphotomaker";
        activity.findViewById(R.id.btn_rate_us).performClick();
        // The positive button of the rate dialog opens the store page.
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(store, shadowOf(activity).getNextStartedActivity().getDataString());

        activity.findViewById(R.id.txt_rate_us).performClick();
        // The negative button opens a suggestion dialog; its positive button sends ACTION_SENDTO.
        press(DialogInterface.BUTTON_NEGATIVE);
        AlertDialog suggestion = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.sugg_msg), shadowOf(suggestion).getMessage().toString());
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Intent.ACTION_SENDTO, shadowOf(activity).getNextStartedActivity().getAction());

        activity.findViewById(R.id.privacypolicy).performClick();
        // The privacy policy link opens with ACTION_VIEW.
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());

        activity.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        // Idling lets the exit dialog lay out before button heights are read.
        shadowOf(Looper.getMainLooper()).idle();
        // With no ad loaded the ad frame leaves room for the message and both buttons.
        assertTrue(exit.findViewById(R.id.yes).getHeight() > 0 && exit.findViewById(R.id.no).getHeight() > 0);
        // Yes ends the process (System.exit), so it is not pressed here.
        assertTrue(shadowOf(exit.<View>findViewById(R.id.yes)).getOnClickListener() instanceof ExitClickListener);
        FrameLayout adHolder = exit.findViewById(R.id.frameLayout);
        // The exit dialog's frame holds the activity's adFrame as its first child, and adFrame
        // holds one child.
        assertSame(activity.adFrame, adHolder.getChildAt(0));
        assertEquals(1, activity.adFrame.getChildCount());
        exit.findViewById(R.id.no).performClick();
        // No opens the same store page as the rate dialog and closes the exit dialog.
        assertEquals(store, shadowOf(activity).getNextStartedActivity().getDataString());
        assertFalse(exit.isShowing());
    }
}
