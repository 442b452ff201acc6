/*
 * Robolectric tests of the sticker store screen. Before each test, the cached stickers table is
 * emptied, PNG files are written into per-category folders, and a server process is started on the
 * port from sticker_server_url; the test then polls until that port accepts connections. After
 * each test, the process is destroyed. Each test starts StickerGridActivity, finds its category
 * pages by their pager tags, waits for loading to finish, and checks paging, the database cache,
 * downloading, and the error dialogs.
 */
package com.dalsarix.demo;

import static com.dalsarix.ghostphotomaker.HomeScreensTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import java.io.File;
import java.io.IOException;
import java.net.Socket;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Base64;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The sticker store against stubs/server/StickerServer.java on the store's address. */
@RunWith(RobolectricTestRunner.class)
public class StickerStoreTest {

    /**
     * Every sticker file gets these same bytes. The tests check names, counts and that a download
     * is non-empty, not the image content.
     */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR4nGP4z8DwHwAFAAH/iZk9HQAAAABJRU5ErkJggg==");

    /**
     * Holds the served folder and the server log, and is deleted after each test.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private Process server;

    @Before
    public void startServer() throws Exception {
        // The database helper is a singleton that outlives each test's application: start empty.
        StickerDatabase.getInstance(RuntimeEnvironment.getApplication()).getWritableDatabase().delete("stickers", null, null);
        // eyes gets 20 files, more than one page of 15, so a second page holds 5; mouths gets 3,
        // which fit in one page.
        File dir = tmp.newFolder("server");
        writePngs(new File(dir, "eyes"), 20);
        writePngs(new File(dir, "mouths"), 3);
        // The store's own address (R.string.sticker_server_url), as the README starts the server.
        int port = android.net.Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.sticker_server_url)).getPort();
        // Runs the single-file server source on the same JVM as the tests, with the folder and
        // port as arguments. Its output and errors go to server.log.
        server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/server/StickerServer.java",
                dir.getPath(), String.valueOf(port)).redirectErrorStream(true)
                .redirectOutput(new File(tmp.getRoot(), "server.log")).start();
        // Tries up to 300 times, 100 ms apart (about 30 seconds), and returns at the first
        // accepted connection.
        for (int i = 0; i < 300; i++) {
            try (Socket s = new Socket("127.0.0.1", port)) {
                return;
            } catch (IOException e) {
                Thread.sleep(100);
            }
        }
        throw new AssertionError("sticker server did not start");
    }

    @After
    public void stopServer() throws InterruptedException {
        // Waiting for the exit releases the port before the next test starts a server. Two tests
        // also call this mid-test to take the store offline, and @After then calls it again.
        server.destroy();
        server.waitFor();
    }

    /**
     * Names run from s00.png upward; for example, count 3 gives s00.png, s01.png and s02.png, and
     * %02d keeps the names in sorted order.
     */
    private static void writePngs(File folder, int count) throws IOException {
        folder.mkdirs();
        for (int i = 0; i < count; i++) {
            Files.write(new File(folder, String.format("s%02d.png", i)).toPath(), PNG);
        }
    }

    /**
     * setup() takes the activity through create, start and resume, which begins the first page
     * requests.
     */
    private static StickerGridActivity start() {
        return Robolectric.buildActivity(StickerGridActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), StickerGridActivity.class)).setup().get();
    }

    /**
     * FragmentPagerAdapter tags its fragments "android:switcher:<pager id>:<position>". The result
     * is null until the pager has created that page.
     */
    private static StickerGridFragment page(Activity activity, int position) {
        return (StickerGridFragment) activity.getFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.sticker_pager + ":" + position);
    }

    /** The page once it holds count stickers and no request is in flight. */
    private static StickerGridFragment loadedPage(Activity activity, int position, int count) throws InterruptedException {
        // The page is looked up again on every check because the fragment may not exist yet when
        // waiting starts.
        waitFor(() -> page(activity, position) != null && page(activity, position).adapter.getCount() == count
                && !page(activity, position).loading);
        return page(activity, position);
    }

    @Test
    public void categoriesComeInPagesOfFifteenThenNoMoreData() throws Exception {
        StickerGridActivity activity = start();
        // The first eyes page stops at 15 of the 20 files, and mouths shows all 3 of its files.
        StickerGridFragment eyes = loadedPage(activity, 0, 15);
        loadedPage(activity, 1, 3);
        ViewPager pager = activity.findViewById(R.id.sticker_pager);
        assertEquals("mouths", pager.getAdapter().getPageTitle(1));
        // Item names join the category and the file stem, so s14.png in eyes becomes eyes_s14.
        assertEquals("eyes_s14", eyes.adapter.getItem(14).getName());

        // "More" adds the remaining 5, making 20; the next "More" finds nothing, shows the toast
        // and hides the button.
        eyes.moreButton.performClick();
        loadedPage(activity, 0, 20);
        assertEquals("eyes_s19", eyes.adapter.getItem(19).getName());
        eyes.moreButton.performClick();
        assertEquals("No more data", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, eyes.moreButton.getVisibility());
    }

    @Test
    public void secondStartShowsCachedStickersWithoutAPageRequest() throws Exception {
        // Finishing after the first page leaves its 15 stickers in the database for the second
        // start.
        loadedPage(start(), 0, 15).getActivity().finish();
        StickerGridActivity second = start();
        waitFor(() -> page(second, 0) != null);
        StickerGridFragment eyes = page(second, 0);
        // These checks come right after the page exists, with no wait for loading, so the cached
        // rows must fill it at once.
        assertEquals(15, eyes.adapter.getCount());
        assertFalse(eyes.loading);
        assertEquals(View.GONE, eyes.loadingView.getVisibility());
    }

    @Test
    public void tapDownloadsTheStickerAndReturnsItsPath() throws Exception {
        StickerGridActivity activity = start();
        // The third parameter (position 2) is a tap on eyes_s02, which is downloaded into the
        // sticker directory and returned as the result data.
        loadedPage(activity, 0, 15).pullToRefresh.getRefreshableView().performItemClick(null, 2, 2);
        waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        String path = shadowOf(activity).getResultIntent().getData().getPath();
        assertEquals(new File(StorageUtils.getStickerDirectory(), "eyes_s02.png").getPath(), path);
        assertTrue(new File(path).length() > 0);

        StickerGridActivity again = start();
        loadedPage(again, 0, 15).pullToRefresh.getRefreshableView().performItemClick(null, 2, 2);
        // Checked with no wait, so a sticker already on disk must be returned at once, with the
        // same path.
        assertTrue(again.isFinishing());
        assertEquals(path, shadowOf(again).getResultIntent().getData().getPath());
    }

    @Test
    public void tapThatCantBeSavedShowsTheDownloadErrorAndStays() throws Exception {
        // A file where the sticker folder should be: the download can't be written.
        File folder = StorageUtils.getStickerDirectory();
        // The parents are made first so that createNewFile can put a plain file at the folder's
        // path; the assert fails if something already existed there.
        folder.getParentFile().mkdirs();
        assertTrue(folder.createNewFile());
        StickerGridActivity activity = start();
        loadedPage(activity, 0, 15).pullToRefresh.getRefreshableView().performItemClick(null, 2, 2);
        // After the progress dialog, the error dialog; the store stays open.
        String error = activity.getString(R.string.file_not_downloaded);
        // String.valueOf turns a missing message into "null", so the check simply fails until the
        // error dialog shows.
        waitFor(() -> error.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void offlineStartShowsTheErrorDialogThatClosesTheStore() throws Exception {
        // The server is down before the activity starts, so its first page request fails.
        stopServer();
        StickerGridActivity activity = start();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.something_wrong), shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work posted by the button click before finishing is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void failedPageKeepsTheStoreOpenAndUsable() throws Exception {
        StickerGridActivity activity = start();
        StickerGridFragment eyes = loadedPage(activity, 0, 15);
        // Stopping the server after one good page makes only the "More" request fail.
        stopServer();
        eyes.moreButton.performClick();
        // The wait also requires loading to be false, so the failed request has fully ended before
        // the dialog is dismissed.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && !eyes.loading);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        // The failed page keeps the 15 loaded stickers and hides the loading view.
        assertEquals(15, eyes.adapter.getCount());
        assertEquals(View.GONE, eyes.loadingView.getVisibility());
    }
}
