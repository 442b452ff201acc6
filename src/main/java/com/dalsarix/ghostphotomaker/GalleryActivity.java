/*
 * Fills imageUris from the app's DCIM folder, sorted newest first by GalleryNewestFirstComparator,
 * and shows them in a grid through GalleryImageAdapter, which works on that same list. The grid's
 * tap and long-press listeners call back into this activity, and the long-press path goes through
 * showImageOptionsDialog, whose buttons get the chosen uri and the dialog. deleteImage removes the
 * file behind a uri. The banner and interstitial ads loaded in onCreate are released in onDestroy.
 */
package com.dalsarix.ghostphotomaker;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * "Your creation": the photos saved in the app's DCIM folder, newest first. A tap opens the share
 * screen, a long press the share/delete/close dialog.
 */
public class GalleryActivity extends Activity {

    RelativeLayout bannerAdContainer;
    TextView loadingText;
    AdView bannerAd;
    InterstitialAd interstitialAd;
    /**
     * The adapter is built over this list, so removing from the adapter removes from it too.
     */
    List<Uri> imageUris = new ArrayList<>();
    ArrayAdapter<Uri> imageAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);

        bannerAdContainer = (RelativeLayout) findViewById(R.id.bannerAdContainer);
        loadingText = (TextView) findViewById(R.id.txt_loading);
        // The listener is set before the banner is added and loaded, so it is in place for the
        // load's outcome.
        bannerAd = new AdView(this, getResources().getString(R.string.banner_ad_unit_id), AdSize.BANNER_HEIGHT_50);
        bannerAd.setAdListener(new GalleryAdListener(this));
        bannerAdContainer.addView(bannerAd);
        bannerAd.loadAd();
        interstitialAd = new InterstitialAd(this, getResources().getString(R.string.interstitial_ad_unit_id));
        interstitialAd.loadAd();

        findViewById(R.id.btn_back).setOnClickListener(new GalleryCloseListener(this));

        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "/Ghost Photo Maker");
        // listFiles returns null when the folder is missing or cannot be read; the list then stays
        // empty and the no-pictures text shows.
        File[] files = dir.listFiles(new GalleryImageFilter());
        if (files != null) {
            Arrays.sort(files, new GalleryNewestFirstComparator());
            for (File file : files) {
                imageUris.add(Uri.fromFile(file));
            }
        }
        // Decided once, from the list as filled here.
        findViewById(R.id.txt_nopics).setVisibility(imageUris.isEmpty() ? View.VISIBLE : View.GONE);

        // Built after the list is filled, so the grid has every image from the start.
        imageAdapter = new GalleryImageAdapter(this, imageUris);
        GridView grid = (GridView) findViewById(R.id.grid);
        grid.setAdapter(imageAdapter);
        grid.setOnItemClickListener(new GalleryItemClickListener(this));
        grid.setOnItemLongClickListener(new GalleryItemLongClickListener(this));
    }

    /**
     * Each button is handed the uri and the dialog so it can act on that one image and then close
     * the dialog.
     */
    void showImageOptionsDialog(Uri imageUri) {
        Dialog dialog = new Dialog(this);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.gallery_options_dialog);
        dialog.findViewById(R.id.btn_share).setOnClickListener(new GalleryShareDialogListener(this, imageUri, dialog));
        dialog.findViewById(R.id.btn_delete).setOnClickListener(new DeleteImageListener(this, imageUri, dialog));
        dialog.findViewById(R.id.btn_close).setOnClickListener(new GalleryDialogDismissListener(this, dialog));
        dialog.show();
    }

    /**
     * Expects a file uri such as those built in onCreate; returns false when the file was not
     * deleted, and touches neither the list nor the adapter.
     */
    boolean deleteImage(Uri imageUri) {
        return new File(imageUri.getPath()).delete();
    }

    @Override
    protected void onDestroy() {
        // Both ads are released before the activity itself is torn down.
        bannerAd.destroy();
        interstitialAd.destroy();
        super.onDestroy();
    }
}
