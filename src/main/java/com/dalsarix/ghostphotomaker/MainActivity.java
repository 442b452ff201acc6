/*
 * Home screen of the app. Each feature button records a pending action and gets an image from a
 * camera or the picker; onActivityResult then sends that image to GhostEditor or EraserActivity
 * according to the action. It also runs the ads: a banner destroyed on each pause and rebuilt on
 * each resume, an interstitial, an ad frame reused in the exit dialog, and house ads. From Android
 * M, a permission dialog appears at start while camera or storage access is missing. It reappears
 * after a result with code 922 if anything is still missing.
 */
package com.dalsarix.ghostphotomaker;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.desmond.squarecamera.CameraActivity;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.inhouse.adslibrary.InHouseAds;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class MainActivity extends Activity implements View.OnClickListener {

    /**
     * Null between onPause and the next onResume; onResume uses that null to know a new banner is
     * needed.
     */
    AdView bannerAd;
    RelativeLayout bannerAdContainer;
    TextView loadingText;
    InterstitialAd interstitialAd;
    /**
     * Built once in onCreate and filled by AdBannerLoader; every exit dialog reuses this same
     * view.
     */
    FrameLayout adFrame;
    /**
     * Image from the last camera or picker result, handed to the next screen as intent data.
     */
    private Uri imageUri;
    /**
     * False until the permission dialog has been shown once; later showings add the settings
     * button.
     */
    private boolean permissionDialogShown = false;
    private Typeface ghostTypeface;
    /**
     * Feature chosen in onClick and read when a result comes back; it decides which screen
     * receives the image.
     */
    private int pendingAction = 0;
    /**
     * File the external camera app writes into; it is not kept in instance state.
     */
    private File tempImageFile = null;

    /**
     * Opens the library CameraActivity. Its result, code 885, leads to BlendPhotoActivity rather
     * than to the editors.
     */
    private void openCamera() {
        startActivityForResult(new Intent(this, CameraActivity.class), 885);
    }

    private void loadInterstitialAd() {
        interstitialAd.loadAd();
    }

    /**
     * Launches an external camera app to write a photo into tempimage.jpg on external storage. The
     * file is shared through the app's FileProvider, whose authority is the package name plus
     * ".provider".
     */
    final void takePhoto() {

        final Intent takeFromCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        tempImageFile = new File(Environment.getExternalStorageDirectory(), "tempimage.jpg");
        if (tempImageFile.exists()) {
            tempImageFile.delete();
        }

        // A failed createNewFile is only logged; the exists check below then skips the launch, so
        // nothing visible happens.
        try {
            tempImageFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (tempImageFile != null && tempImageFile.exists()) {
            Uri cameraImageUri = FileProvider.getUriForFile(getApplicationContext(), getApplicationContext()
                    .getPackageName() + ".provider", tempImageFile);
            // Every activity that can handle the capture intent gets read and write access to the
            // uri, so whichever camera app the user picks can write the photo.
            List<ResolveInfo> resolvedIntentActivities = getPackageManager()
                    .queryIntentActivities(takeFromCameraIntent, PackageManager.MATCH_DEFAULT_ONLY);
            for (ResolveInfo resolvedIntentInfo : resolvedIntentActivities) {
                String packageName = resolvedIntentInfo.activityInfo.packageName;
                grantUriPermission(packageName, cameraImageUri,
                        Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);

            }
            takeFromCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
            takeFromCameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            startActivityForResult(takeFromCameraIntent, 872);
        }

    }

    /**
     * Lets the user pick any image through a chooser; the chosen uri comes back as result data
     * under code 764.
     */
    final void pickImage() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_PICK);
        startActivityForResult(
                Intent.createChooser(intent, getResources().getString(R.string.select_picture)),
                764);
    }

    /**
     * Non-cancelable dialog that gives the reasons for camera and storage access; OK goes to
     * PermissionOkListener. Its first showing sets permissionDialogShown. Every later showing also
     * reveals a settings button wired to OpenAppSettingsListener.
     */
    private void showPermissionDialog() {

        final Dialog storagePermissionDialog = new Dialog(this,
                android.R.style.Theme_DeviceDefault_Dialog_NoActionBar);

        storagePermissionDialog.setContentView(R.layout.permissionsdialog);
        storagePermissionDialog.setTitle(getResources().getString(R.string.permission));
        storagePermissionDialog.setCancelable(false);
        TextView cameraPermissionTxt = (TextView) storagePermissionDialog.findViewById(R.id.camera_access_reason);
        cameraPermissionTxt.setText("(" + getResources().getString(R.string.camera_access_reason) + ")");
        TextView storagePermissionTxt = (TextView) storagePermissionDialog.findViewById(R.id.storage_access_reason);
        storagePermissionTxt.setText("(" + getResources().getString(R.string.storage_access_reason) + ")");
        Button ok = (Button) storagePermissionDialog.findViewById(R.id.ok);


        ok.setOnClickListener(new PermissionOkListener(this, storagePermissionDialog));

        if (permissionDialogShown) {
            //Show the settings button and set OnClickListener
            Button btn = (Button) storagePermissionDialog.findViewById(R.id.settings);
            btn.setVisibility(View.VISIBLE);
            btn.setOnClickListener(new OpenAppSettingsListener(this, storagePermissionDialog));
        } else {
            permissionDialogShown = true;
        }


        storagePermissionDialog.show();
    }

    /**
     * Rate prompt built with dialogTheme, so onCreate must already have chosen the theme. Its
     * positive button goes to RateYesListener and its negative button to
     * SuggestionDialogClickListener.
     */
    private void showRateDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this, dialogTheme);
        AlertDialog rateDialog = builder.create();
        rateDialog.setTitle(getResources().getString(R.string.rate_us));
        rateDialog.setIcon(R.mipmap.ic_launcher);
        rateDialog.setMessage(getResources().getString(R.string.rate_msg));
        rateDialog.setButton(getResources().getString(R.string.yes1), new RateYesListener(this));

        rateDialog.setButton2(getResources().getString(R.string.no1), new SuggestionDialogClickListener(this));

        rateDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_;
        rateDialog.show();

    }

    /**
     * Asks for the image source for the pending action. The camera and gallery buttons go to
     * CameraSourceClickListener and GallerySourceClickListener, each given this dialog so it can
     * close it.
     */
    private void showSourceDialog() {

        final Dialog sourceDialog = new Dialog(this);
        sourceDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE); //Remove title
        // setContentView comes after requestFeature because window features can't be requested
        // once content has been added.
        sourceDialog.setContentView(R.layout.camgal_dialog);

        TextView tv = (TextView) sourceDialog.findViewById(R.id.headertext);
        tv.setTypeface(ghostTypeface);

        Button camera_button = (Button) sourceDialog.findViewById(R.id.cam);
        camera_button.setOnClickListener(new CameraSourceClickListener(this, sourceDialog));

        Button gallery_button = (Button) sourceDialog.findViewById(R.id.gal);
        gallery_button.setOnClickListener(new GallerySourceClickListener(this, sourceDialog));

        sourceDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_;

        sourceDialog.show();


    }

    /**
     * Only RESULT_OK results act, so a cancelled camera or picker leaves imageUri and
     * pendingAction as they were. The request code first sets imageUri (872 from the temp file,
     * 764 from the returned data) or opens BlendPhotoActivity (885). pendingAction then picks the
     * editor. Example: with pendingAction ACTION_FRAME and a 764 result, imageUri becomes the
     * picked uri and GhostEditor opens with it and "currentAction" ACTION_FRAME.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 872) {
                // After the activity is recreated, this field is null again; the fixed file name
                // lets it be rebuilt to find the photo.
                if (tempImageFile == null) {
                    tempImageFile = new File(Environment.getExternalStorageDirectory(), "tempimage.jpg");
                }
                if (tempImageFile != null && tempImageFile.exists()) {
                    imageUri = Uri.fromFile(tempImageFile);
                }
            }
            if (requestCode == 764) {
                imageUri = data.getData();
            }
            if (requestCode == 885) {
                Intent changeBgIntent = new Intent(this, BlendPhotoActivity.class);
                startActivity(changeBgIntent);
            }

            // These checks also run after an 885 result; the camera feature sets ACTION_USER_BG,
            // which neither branch tests.
            if (pendingAction == GhostEditor.ACTION_STICKERS || pendingAction == GhostEditor.ACTION_FRAME) {

                Intent editorIntent = new Intent(this, GhostEditor.class);
                editorIntent.setData(imageUri);
                editorIntent.putExtra("currentAction", pendingAction);
                startActivity(editorIntent);

            }
            if (pendingAction == GhostEditor.ACTION_DEFAULT_BG) {
                Intent editorIntent = new Intent(this, EraserActivity.class);
                editorIntent.setData(imageUri);
                editorIntent.putExtra("currentAction", pendingAction);
                startActivity(editorIntent);
            }


        }
    }

    /**
     * Back never leaves the app directly; the exit dialog handles leaving.
     */
    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    /**
     * Each feature has an icon and a text view that share one case. The ghost-camera feature skips
     * the source dialog and opens the library camera. The sticker, photo-to-ghost and frame
     * features store their action and then ask for a source. The remaining cases open
     * GalleryActivity, the rate dialog, or the privacy policy in whatever app handles the link.
     * Unknown ids do nothing.
     */
    @Override
    public void onClick(View button) {

        switch (button.getId()) {
            case R.id.btn_ghost_camera:
            case R.id.txt_ghost_camera:
                pendingAction = GhostEditor.ACTION_USER_BG;
                openCamera();
                break;
            case R.id.btn_ghost_sticker:
            case R.id.txt_ghost_sticker:
                pendingAction = GhostEditor.ACTION_STICKERS;
                showSourceDialog();
                break;
            case R.id.btn_photo_to_ghost:
            case R.id.txt_photo_to_ghost:
                pendingAction = GhostEditor.ACTION_DEFAULT_BG;
                showSourceDialog();
                break;
            case R.id.btn_scary_frames:
            case R.id.txt_scary_frames:
                pendingAction = GhostEditor.ACTION_FRAME;
                showSourceDialog();
                break;
            case R.id.btn_your_creation:
            case R.id.txt_your_creation:
                Intent galleryIntent = new Intent(this, GalleryActivity.class);
                startActivity(galleryIntent);
                break;
            case R.id.btn_rate_us:
            case R.id.txt_rate_us:
                showRateDialog();
                break;
            case R.id.privacypolicy:
               Intent intent = new Intent(Intent.ACTION_VIEW);
               intent.setData(Uri.parse("https://privacy-policy.example"));
               startActivity(intent);
               break;

            default:
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Restores the action written by onSaveInstanceState; a fresh start keeps the default 0.
        if (savedInstanceState != null) {
            pendingAction = savedInstanceState.getInt("pendingAction");
        }

        //Banner Ad
        bannerAdContainer = (RelativeLayout) findViewById(R.id.bannerAdContainer);
        loadingText = (TextView) findViewById(R.id.txt_loading);
        bannerAd = new AdView(this, getResources().getString(R.string.banner_ad_unit_id), AdSize.BANNER_HEIGHT_50);
        bannerAd.setAdListener(new MainAdListener(this));
        bannerAdContainer.addView(bannerAd);
        bannerAd.loadAd();
        // The banner request is still made while offline, but its container is hidden at once.
        if (!isNetworkAvailable()) {
            bannerAdContainer.setVisibility(View.GONE);
        }
        //Interstitial Ad
        interstitialAd = new InterstitialAd(this, getResources().getString(R.string.interstitial_ad_unit_id));
        loadInterstitialAd();
        // The frame uses the application context so the exit dialog can hold it without tying it
        // to one dialog.
        adFrame = new FrameLayout(getApplicationContext());
        new AdBannerLoader().loadAd(this, adFrame, true);


        InHouseAds houseAds = new InHouseAds(getApplicationContext(), getPackageName(), getResources().getString(R.string.dev_name));
        houseAds.loadAd();
        houseAds.preload();

        // Devices below ICE_CREAM_SANDWICH keep the plain dialog theme.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            dialogTheme = android.R.style.Theme_DeviceDefault_Dialog;
        } else dialogTheme = android.R.style.Theme_Dialog;

        // Runtime permissions exist only from M. If any of camera, read storage or write storage
        // is missing, the dialog opens over the home screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                    || checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    || checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                showPermissionDialog();

            }
        }


        // Set Fonts
        ghostTypeface = Typeface.createFromAsset(getAssets(), "GhostParty.TTF");
        // The typeface loaded just above is also used by showSourceDialog, which can only open
        // after onCreate has set it.
        TextView txt = (TextView) findViewById(R.id.main_txt);
        txt.setTypeface(ghostTypeface);
        txt = (TextView) findViewById(R.id.txt_ghost_sticker);
        txt.setTypeface(ghostTypeface);
        txt = (TextView) findViewById(R.id.txt_photo_to_ghost);
        txt.setTypeface(ghostTypeface);
        txt = (TextView) findViewById(R.id.txt_ghost_camera);
        txt.setTypeface(ghostTypeface);
        txt = (TextView) findViewById(R.id.txt_scary_frames);
        txt.setTypeface(ghostTypeface);
        txt = (TextView) findViewById(R.id.txt_your_creation);
        txt.setTypeface(ghostTypeface);
        txt = (TextView) findViewById(R.id.txt_rate_us);
        txt.setTypeface(ghostTypeface);

    }


    @Override
    protected void onDestroy() {
        // Each ad is destroyed and nulled at most once. The catch keeps an exception from destroy
        // from skipping super.onDestroy.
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
    protected void onPause() {
        super.onPause();
        // bannerAd is never null here, because onResume runs before every pause and builds one
        // when it is missing.
        bannerAd.destroy();
        // onResume requests a new banner; onDestroy finds none to destroy again.
        bannerAdContainer.removeView(bannerAd);
        bannerAd = null;
    }

    /**
     * Stays at the plain theme until onCreate picks the device-default dialog theme on newer
     * devices.
     */
    int dialogTheme = android.R.style.Theme_Dialog;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Instead of reading grantResults, it checks all three permissions again. If any is still
        // missing, the dialog returns, now with the settings button because permissionDialogShown
        // is already set.
        if (requestCode == 922 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                    || checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    || checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                showPermissionDialog();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The banner is destroyed at each pause, so coming back requests a new one.
        if (bannerAd == null) {
            // Same setup as in onCreate, so the new banner reports to MainAdListener and goes into
            // the same container.
            bannerAd = new AdView(this, getResources().getString(R.string.banner_ad_unit_id), AdSize.BANNER_HEIGHT_50);
            bannerAd.setAdListener(new MainAdListener(this));
            bannerAdContainer.addView(bannerAd);
            bannerAd.loadAd();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The camera or gallery may outlive this activity; its result still needs the feature.
        outState.putInt("pendingAction", pendingAction);
    }

    /**
     * False when there is no active network or it is not connected; only onCreate uses it, to hide
     * the banner container.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Builds a new cancelable exit dialog on each back press and puts the shared ad frame in it.
     * Yes goes to ExitClickListener and no to RateAppClickListener; MainDismissListener runs when
     * the dialog closes.
     */
    public void showExitDialog() {
// custom dialog
        final Dialog dialog = new Dialog(this,
                android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);

        dialog.setContentView(R.layout.exitalert_dialog);
        dialog.setCancelable(true);

        // addView throws if adFrame is still attached to an earlier exit dialog's layout; the
        // catch then shows this dialog without the ad.
        try {
            if (adFrame != null) {
                FrameLayout frameLayout = (FrameLayout) dialog.findViewById(R.id.frameLayout);
                frameLayout.addView(adFrame);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        dialog.findViewById(R.id.yes).setOnClickListener(new ExitClickListener(
                this, dialog
        ));
        dialog.findViewById(R.id.no).setOnClickListener(new RateAppClickListener(
                this, dialog
        ));


        dialog.show();
        dialog.setOnDismissListener(new MainDismissListener(this));
    }


}
