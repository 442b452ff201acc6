/*
 * Shows a saved image with buttons to go back or home, share it, rate the app, and open the
 * developer's store page. onCreate sets up a banner and an interstitial ad, reads the hasRated
 * preference, and calls initViews, which loads the image from the uri extra. The rating dialog
 * opens only when the caller passed fromEditor and no rating is stored. Sharing runs on a plain
 * Thread behind a non-cancelable ProgressDialog, and the dialog's dismiss listener shows an ad
 * afterwards. Helper classes in the package read package-private fields such as imageUri, prefs
 * and interstitialAd.
 */
package com.dalsarix.ghostphotomaker;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.inhouse.adslibrary.MoreAppAd;

import java.io.File;

public class ShareImageActivity extends AppCompatActivity implements View.OnClickListener {

    ImageView previewImage;

    File file;
    TextView loadingText;
    AdView bannerAd;
    /**
     * Created and loaded in onCreate. The dismiss and click listeners check isAdLoaded before
     * showing it, and onDestroy destroys it and sets it to null.
     */
    com.facebook.ads.InterstitialAd interstitialAd;
    RelativeLayout bannerContainer;
    /**
     * Set by initViews from the uri extra. ShareImageRunnable reads its path into a File, so the
     * extra needs a usable path part, such as the plain file path that EditorDismissListener
     * passes.
     */
    Uri imageUri = null;

    /**
     * Hidden by initViews, which also does not register this activity as its click listener.
     */
    RelativeLayout removeWatermarkLayout;
    String way;

    /**
     * Checks only that an active network exists and reports itself connected. A null active
     * network counts as offline.
     */
    private boolean isNetworkAvailable() {

        ConnectivityManager cm =
                (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    /**
     * Starts the interstitial request. Showing it waits until a listener finds isAdLoaded true.
     */
    private void loadInterstitial() {
        interstitialAd.loadAd();
    }

    /**
     * Opened in onCreate on the GhostPhotoMakerPref file. RatingThanksRunnable and
     * RateOnPlayRunnable write hasRated through it.
     */
    SharedPreferences prefs;
    /**
     * A copy of the stored flag taken once in onCreate. Later commits by the rating runnables do
     * not change this field.
     */
    private boolean hasRated = false;

    /**
     * Shows a non-cancelable wait dialog, runs SaveImageRunnable with it on a new thread, and
     * attaches ProgressDismissListener to react when that dialog is dismissed.
     */
    final void removeWatermark() {
        final ProgressDialog progDLG = new ProgressDialog(this);
        progDLG.setMessage(getResources().getString(R.string.plzwait));
        progDLG.setCancelable(false);
        progDLG.show();
        new Thread(new SaveImageRunnable(this, progDLG)).start();
        progDLG.setOnDismissListener(new ProgressDismissListener(this));
    }


    /**
     * Builds the five-star dialog from rating_dialog. Each star's listener gets every star up to
     * and including its own. Stars one to three end in RatingThanksRunnable; stars four and five
     * end in RateOnPlayRunnable, which also opens the store. Both runnables dismiss the dialog.
     */
    private void showRatingDialog() {

        final Dialog ratingDialog = new Dialog(this);
        // requestFeature must be called before setContentView, or the window throws. Here it
        // removes the title bar.
        ratingDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        ratingDialog.setContentView(R.layout.rating_dialog);


        // Not cancelable, so the back key and outside taps leave it open. The star runnables
        // dismiss it.
        ratingDialog.setCancelable(false);


        TextView headText = (TextView) ratingDialog.findViewById(R.id.headertext);
        // onCreate assigns typeface before calling showRatingDialog, so the font is already loaded
        // here.
        headText.setTypeface(typeface);


        final ImageButton star1 = (ImageButton) ratingDialog.findViewById(R.id.star1);
        final ImageButton star2 = (ImageButton) ratingDialog.findViewById(R.id.star2);
        final ImageButton star3 = (ImageButton) ratingDialog.findViewById(R.id.star3);
        final ImageButton star4 = (ImageButton) ratingDialog.findViewById(R.id.star4);
        final ImageButton star5 = (ImageButton) ratingDialog.findViewById(R.id.star5);
        final Runnable thankNoRate = new RatingThanksRunnable(this, ratingDialog);
        final Runnable thankRate = new RateOnPlayRunnable(this, ratingDialog);
        star1.setOnClickListener(new StarClickListener(this, star1, thankNoRate));
        star2.setOnClickListener(new StarPairClickListener(this, star1, star2, thankNoRate));
        star3.setOnClickListener(new ThreeButtonStarListener(this, star1, star2, star3, thankNoRate));
        star4.setOnClickListener(new FourButtonStarListener(this, star1, star2, star3, star4, thankRate));

        star5.setOnClickListener(new FiveButtonStarListener(this, star1, star2, star3, star4, star5, thankRate));


        TextView rateLater = (TextView) ratingDialog.findViewById(R.id.button1);
        rateLater.setOnClickListener(new RatingDismissListener(this, ratingDialog));

        TextView shareToast = (TextView) ratingDialog.findViewById(R.id.button2);
        shareToast.setOnClickListener(new ShareDialogDismissListener(this, ratingDialog));

        ratingDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_;
        ratingDialog.show();
    }

    /**
     * Loaded from the GhostParty.TTF asset in onCreate. Both dialogs and the screen header apply
     * it to their text.
     */
    private Typeface typeface;

    /**
     * Offers two buttons: no_thanks, handled by ShareDialogCloseListener, and watch_ad, handled by
     * RemoveWatermarkListener. Each listener is given this dialog.
     */
    public void showRemoveWatermarkDialog() {
        final Dialog startDialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar);


        startDialog.setContentView(R.layout.remove_watermark_dialog);

        TextView headText = (TextView) startDialog.findViewById(R.id.headertext);
        headText.setTypeface(typeface);
        TextView rem_wat_msg = (TextView) startDialog.findViewById(R.id.remove_watermark_msg);
        rem_wat_msg.setTypeface(typeface);

        Button btnNoThanks = (Button) startDialog.findViewById(R.id.no_thanks);
        btnNoThanks.setTypeface(typeface);
        btnNoThanks.setOnClickListener(new ShareDialogCloseListener(this, startDialog));
        Button btnWatchAd = (Button) startDialog.findViewById(R.id.watch_ad);
        btnWatchAd.setTypeface(typeface);
        btnWatchAd.setOnClickListener(new RemoveWatermarkListener(this, startDialog));

        startDialog.show();
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Dispatches on the id of the clicked view. Five of these ids are registered to this activity
     * by initViews.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.btn_back:
                finish();
                break;

            // SINGLE_TOP together with CLEAR_TOP returns to an existing MainActivity in the task
            // and removes the screens above it, instead of stacking a new copy. finish then closes
            // this screen as well.
            case R.id.btn_home:
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                startActivity(intent);
                finish();

                break;

            case R.id.btn_share:
                // The indeterminate dialog blocks input while ShareImageRunnable builds the share
                // intent off the UI thread. That runnable dismisses the dialog when it finishes,
                // which fires ShareDismissListener.
                final ProgressDialog progDLG = android.app.ProgressDialog.show(ShareImageActivity.this, "", getString(R.string.plzwait), true);

                progDLG.setCancelable(false);

                new Thread(new ShareImageRunnable(this, progDLG)).start();


                progDLG.setOnDismissListener(new ShareDismissListener(this));


                break;

            case R.id.btn_rate:


                // Yes goes to RateYesListener. No opens the feedback prompt in
                // SuggestDialogListener.
                AlertDialog myDialog = new AlertDialog.Builder(ShareImageActivity.this, android.R.style.Theme_DeviceDefault_Dialog).create();

                myDialog.setTitle(getResources().getString(R.string.rate_us));
                myDialog.setIcon(R.mipmap.ic_launcher);
                myDialog.setMessage(getResources().getString(R.string.rate_msg));
                myDialog.setButton(getResources().getString(R.string.yes1), new RateYesListener(this));

                myDialog.setButton2(getResources().getString(R.string.no1), new SuggestDialogListener(this));
                myDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_;
                myDialog.show();

                break;

            // Opens the developer's store listing with ACTION_VIEW, in whichever app handles the
            // link.
            case R.id.btn_more:
                Intent moreAppsIntent = new Intent(Intent.ACTION_VIEW);
                moreAppsIntent.setData(Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer"));
                startActivity(moreAppsIntent);

                break;

            case R.id.btn_remowatermark:


                showRemoveWatermarkDialog();


                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_image);


        //Banner Ad
        bannerContainer = (RelativeLayout) findViewById(R.id.bannerAdContainer);

        loadingText = (TextView) findViewById(R.id.txt_loading);


        //creating a banner ad at runtime and adding to a container,can also be added in layout
        bannerAd = new AdView(this, this.getResources().getString(R.string.banner_ad_unit_id), AdSize.BANNER_HEIGHT_50);

        //add a listener to the banner
        bannerAd.setAdListener(new ShareAdListener(this));

        bannerContainer.addView(bannerAd);

        // The banner request goes out whether or not a network is present. The check below only
        // hides the container when offline.
        bannerAd.loadAd();


        if (!isNetworkAvailable())
            bannerContainer.setVisibility(View.GONE);


        //Interstitial Ad
        interstitialAd = new com.facebook.ads.InterstitialAd(this, this.getResources().getString(R.string.interstitial_ad_unit_id));


        loadInterstitial();


        //more app ad
        MoreAppAd moreAppAd = (MoreAppAd) findViewById(R.id.moreAppAd);
        // e.d() decides which of two calls sets up the moreAppAd view. The second call also passes
        // this app's package name.
        if (com.inhouse.adslibrary.e.d()) {

            moreAppAd.a(this.getResources().getString(R.string.dev_name));
        } else {
            moreAppAd.a(this.getPackageName(), this.getResources().getString(R.string.dev_name));
        }

        MoreAppAd.a.setBackgroundColor(getResources().getColor(R.color.colorHeader));
        MoreAppAd.a.setTextColor(getResources().getColor(R.color.color_white));
        MoreAppAd.settextcolor(getResources().getColor(R.color.color_white));


        // Must run before the check at the end of onCreate, which depends on hasRated. The rating
        // runnables later write through the same prefs.
        prefs = this.getSharedPreferences("GhostPhotoMakerPref", Context.MODE_PRIVATE);
        hasRated = prefs.getBoolean("hasRated", false);


        // initViews passes the uri extra to Uri.parse, which throws NullPointerException on null.
        // So every caller must supply "uri".
        initViews();
        // Loaded after initViews but before showRatingDialog, which needs it for the dialog
        // header.
        typeface = Typeface.createFromAsset(this.getAssets(), "GhostParty.TTF");
        TextView headText = (TextView) findViewById(R.id.headertext);
        headText.setTypeface(typeface);
        MoreAppAd.a.setTypeface(typeface);


        // The dialog appears only for screens opened with fromEditor true, which
        // EditorDismissListener sets, and only for users whose stored hasRated is false.
        if (this.getIntent().getBooleanExtra("fromEditor", false) == true && !hasRated) {
            showRatingDialog();
        }
    }

    /**
     * Destroys both ads and sets the fields to null. An exception from the ad library is printed
     * and does not stop super.onDestroy from running.
     */
    @Override
    protected void onDestroy() {
        try {
            if (bannerAd != null) {
                bannerAd.destroy();
                bannerAd = null;
            }
            if (interstitialAd != null) {
                interstitialAd.destroy();
                interstitialAd = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    //initialize all views of the layout
    public void initViews() {
        previewImage = (ImageView) findViewById(R.id.image);

        // Uri.parse keeps a plain path such as the editor's outputPath as the path part, which
        // ShareImageRunnable later reads with getPath.
        imageUri = Uri.parse(getIntent().getStringExtra("uri"));
        way = (getIntent().getStringExtra("way"));

        previewImage.setImageURI(imageUri);

        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.btn_home).setOnClickListener(this);
        findViewById(R.id.btn_share).setOnClickListener(this);
        findViewById(R.id.btn_rate).setOnClickListener(this);
        findViewById(R.id.btn_more).setOnClickListener(this);

        removeWatermarkLayout = (RelativeLayout) findViewById(R.id.btn_remowatermark);
        // The remove-watermark button starts hidden. Unlike the five buttons above, it is not
        // registered with this activity's onClick here.
        removeWatermarkLayout.setVisibility(View.GONE);
    }

}
