/*
 * Runs the cut-out screen: it decodes an imported image to fit the display, wraps it in an
 * EraserView over a green-tinted overlay, and maps toolbar clicks to the view's numbered modes and
 * its seekbar settings. onCreate loads the animations, binds every view and measures the usable
 * area, then posts BackgroundLoader one second later. importImage hands the slow loading to
 * EraserLoadTask behind a modal dialog, and setupEditor installs the view once sourceBitmap is
 * ready. Helper listeners and tasks receive this activity, and several static fields (overlay
 * bitmap and size, saved result, imported uri, tutorial flag, background index) carry state
 * between them. Undo, redo and save each run on a worker thread behind a modal, non-cancellable
 * dialog.
 */
package com.dalsarix.ghostphotomaker;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.FileDescriptor;
import java.io.IOException;

public class EraserActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Position in the six-step background cycle, from 1 to 6, read and advanced by
     * cycleBackground; onCreate resets it to 1.
     */
    public static int backgroundIndex = 1;
    /**
     * Receives editor.getFinalBitmap() when save is pressed; if that is null the activity finishes
     * instead of processing.
     */
    public static Bitmap savedBitmap;
    /**
     * Instruction and panel layouts; several are only shown or hidden in tutorialMode, and
     * offsetSeekbarLayout is made visible by the lasso and cut actions.
     */
    RelativeLayout outsideCutLayout,
            arrowUpLayout, colorInstrLayout, restoreLayout, autoLayout,
            lassoInstrLayout, zoomLayout, descLayout,

    offsetSeekbarLayout, seekContainer, instr1Layout, instr2Layout;
    LinearLayout instrLayout;
    /**
     * screenWidth is the display width in pixels; availableHeight is the display height minus
     * ImageUtils.dpToPx(this, 120). Both bound the decoded image, the overlay and the tiled
     * backgrounds.
     */
    int screenWidth, availableHeight;
    ImageButton undoButton, redoButton, autoButton, eraseButton,
            restoreButton, lassoButton, zoomButton;
    private ImageButton upButton;
    private Animation slideUpAnim, slideDownAnim;
    Animation scaleAnim;
    private ImageButton backButton, saveButton, bgButton;
    private LinearLayout thresholdSeekLayout, offsetSeekLayout,
            lassoCutLayout;
    RelativeLayout insideCutLayout;
    private SeekBar autoSeekbar, eraseSeekbar, radiusSeekbar, thresholdSeekbar,
            lassoSeekbar;

    /**
     * Stays null until setupEditor runs, which is why onClick rejects every button except back
     * while it is null.
     */
    EraserView editor;
    private ImageView overlayImage;
    private TextView headerText, descText;
    ImageView bgImage;
    private RelativeLayout mainLayout, downLayout;
    RelativeLayout lassoBtnLayout, zoomBtnLayout, eraseBtnLayout, autoBtnLayout,
            restoreBtnLayout, upButtonsLayout, downButtonsLayout;
    public static Uri importedUri;
    Typeface ghostTypeface;
    /**
     * Cleared by importImage at the start of each load.
     */
    boolean loadFailed;
    SharedPreferences prefs;
    /**
     * Five parallel arrays filled in bindViews with the same tool order (auto, erase, restore,
     * lasso, zoom); selectMode walks them together, so index i must mean the same tool in both.
     */
    private View[] modeButtonLayouts = new View[5];
    private View[] modeButtonOverlays = new View[5];
    TextView undoText, redoText;
    /**
     * Bitmap that setupEditor hands to the editor and to buildOverlay; onDestroy recycles it if it
     * is still set.
     */
    Bitmap sourceBitmap = null;

    /**
     * Static flag that switches the screen into guided mode: buttons disabled in onCreate,
     * instruction layouts shown, and different dialogs and listeners used.
     */
    public static boolean tutorialMode = false;

    /**
     * Static bitmap that buildOverlay draws inside its padded canvas; overlayWidth and
     * overlayHeight give the size of the green rectangle laid over it and of the canvas before
     * padding.
     */
    public static Bitmap overlayBitmap;
    public static int overlayWidth = 0;
    public static int overlayHeight = 0;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK for request code 224 passes the result on and closes this screen; any
        // other result leaves it open.
        if (resultCode == RESULT_OK && requestCode == 224) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // In tutorialMode the dialog offers to skip (SkipTutorialListener) or to continue, where
        // the null listener just closes the dialog.
        if (tutorialMode) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(
                    EraserActivity.this,
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH ? android.R.style.Theme_DeviceDefault_Dialog
                            : android.R.style.Theme_Dialog
            ).setTitle(getResources().getString(R.string.tut_ext_title))
                    .setIcon(R.mipmap.ic_launcher)
                    .setMessage(getResources().getString(R.string.tut_ext_msg)).setPositiveButton(getResources().getString(R.string.skip),
                            new SkipTutorialListener(EraserActivity.this)).setNegativeButton(
                            getResources().getString(R.string.cont), null);
            AlertDialog dialog = alertDialog.create();
            // The window exists once create() has run, so the dialog animation can be set here,
            // before show() displays it.
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_;
            dialog.show();
        } else {
            // Outside the tutorial this asks before leaving. The "yes" label sits on the negative
            // button and "no" on the positive one, so the listeners follow the labels, not the
            // button roles.
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(
                    EraserActivity.this,
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH ? android.R.style.Theme_DeviceDefault_Dialog
                            : android.R.style.Theme_Dialog
            ).setTitle(getResources().getString(R.string.alert))
                    .setIcon(R.mipmap.ic_launcher)
                    .setMessage(getResources().getString(R.string.exit_cut_page))
                    .setNegativeButton(getResources().getString(R.string.yes),
                            new FinishOnClickListener(EraserActivity.this))
                    .setPositiveButton(getResources().getString(R.string.no),
                            new EraserCancelListener(EraserActivity.this));
            AlertDialog dialog = alertDialog.create();
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_;
            dialog.show();
        }
    }

    @Override
    public void onClick(View view) {
        // Until an image has been set up, every button except back shows a warning toast and does
        // nothing else.
        if (editor == null && view.getId() != R.id.btn_back) {
            Toast.makeText(EraserActivity.this, getResources().getString(R.string.import_img_warning), Toast.LENGTH_SHORT).show();
            return;
        } else {
            // Each tool answers to three ids: its image button, its _rel layout and its _lay1
            // overlay. Only a click on the _lay1 overlay leaves the upper button panel as it is;
            // the other two hide it.
            switch (view.getId()) {
                case R.id.auto_btn:
                case R.id.auto_btn_rel:
                case R.id.auto_btn_lay1: {
                    selectMode(R.id.auto_btn_lay);
                    editor.setDrawingEnabled(true);
                    // Removing the layout's touch listener lets touches reach the editor for
                    // drawing; only the zoom case installs a TransformTouchListener.
                    mainLayout.setOnTouchListener(null);
                    // Mode number 2 is what the auto buttons pass; erase passes 1, lasso 3,
                    // restore 4 and zoom 0.
                    editor.setMode(2);
                    editor.invalidate();

                    if (view.getId() != R.id.auto_btn_lay1) {
                        setUpButtonsVisible(false);
                    }

                    // In the tutorial each tool step hides its own instruction layout, stops its
                    // pulsing animation and shows the next hint in descLayout with the scale
                    // animation.
                    if (tutorialMode) {
                        autoLayout.setVisibility(View.GONE);
                        autoLayout.clearAnimation();
                        descText.setText(getResources().getString(R.string.targate_drag));
                        descLayout.setVisibility(View.VISIBLE);
                        descLayout.startAnimation(scaleAnim);
                        instrLayout.setVisibility(View.GONE);
                        autoBtnLayout.clearAnimation();
                    }
                }
                break;

                case R.id.erase_btn:
                case R.id.erase_btn_rel:
                case R.id.erase_btn_lay1: {
                    selectMode(R.id.erase_btn_lay);
                    editor.setDrawingEnabled(true);
                    mainLayout.setOnTouchListener(null);
                    editor.setMode(1);
                    editor.invalidate();

                    if (view.getId() != R.id.erase_btn_lay1) {
                        setUpButtonsVisible(false);
                    }

                    if (tutorialMode) {
                        colorInstrLayout.setVisibility(View.GONE);
                        colorInstrLayout.clearAnimation();
                        descText.setText(getResources().getString(R.string.drag_color));
                        descLayout.setVisibility(View.VISIBLE);
                        descLayout.startAnimation(scaleAnim);
                        eraseBtnLayout.clearAnimation();
                    }
                }
                break;
                case R.id.lasso_btn:
                case R.id.lasso_btn_rel:
                case R.id.lasso_btn_lay1: {
                    // Lasso makes the offset seekbar container visible before selectMode shows the
                    // lasso cut controls.
                    offsetSeekbarLayout.setVisibility(View.VISIBLE);
                    selectMode(R.id.lasso_btn_lay);
                    editor.setDrawingEnabled(true);
                    mainLayout.setOnTouchListener(null);
                    editor.setMode(3);
                    editor.invalidate();

                    if (view.getId() != R.id.lasso_btn_lay1) {
                        setUpButtonsVisible(false);
                    }

                    if (tutorialMode) {
                        lassoInstrLayout.setVisibility(View.GONE);
                        lassoInstrLayout.clearAnimation();
                        descText.setText(getResources().getString(R.string.draw_lasso));
                        descLayout.setVisibility(View.VISIBLE);
                        descLayout.startAnimation(scaleAnim);
                        lassoBtnLayout.clearAnimation();
                    }
                }
                break;

                case R.id.restore_btn:
                case R.id.restore_btn_rel:
                case R.id.restore_btn_lay1: {
                    selectMode(R.id.restore_btn_lay);
                    editor.setDrawingEnabled(true);
                    mainLayout.setOnTouchListener(null);
                    editor.setMode(4);
                    editor.invalidate();

                    if (view.getId() != R.id.restore_btn_lay1) {
                        setUpButtonsVisible(false);
                    }

                    if (tutorialMode) {
                        restoreLayout.setVisibility(View.GONE);
                        restoreLayout.clearAnimation();
                        descText.setText(getResources().getString(R.string.drag_bw));
                        descLayout.setVisibility(View.VISIBLE);
                        descLayout.startAnimation(scaleAnim);
                        restoreBtnLayout.clearAnimation();
                    }
                }
                break;

                case R.id.zoom_btn:
                case R.id.zoom_btn_rel:
                case R.id.zoom_btn_lay1: {
                    // Zoom turns drawing off and gives the touch stream to a fresh
                    // TransformTouchListener on the container, so pinch gestures move the whole
                    // layout and not the image pixels.
                    editor.setDrawingEnabled(false);
                    TransformTouchListener listener = new TransformTouchListener();
                    mainLayout.setOnTouchListener(listener);
                    selectMode(R.id.zoom_btn_lay);
                    editor.setMode(0);
                    editor.invalidate();

                    if (view.getId() != R.id.zoom_btn_lay1) {
                        setUpButtonsVisible(false);
                    }

                    if (tutorialMode) {
                        zoomLayout.setVisibility(View.GONE);
                        zoomLayout.clearAnimation();
                        descText.setText(getResources().getString(R.string.zoom_pinch));
                        descLayout.setVisibility(View.VISIBLE);
                        descLayout.startAnimation(scaleAnim);
                        zoomBtnLayout.clearAnimation();
                        // Only in the tutorial does the zoom listener get a ZoomDoneListener
                        // callback.
                        listener.setListener(new ZoomDoneListener(EraserActivity.this));
                    }

                }
                break;

                case R.id.inside_cut_lay: {
                    offsetSeekbarLayout.setVisibility(View.VISIBLE);
                    // The boolean picks the inside cut (true) or the outside cut (false) of the
                    // current lasso path; both branches also stop the cut buttons' animations.
                    editor.applyLassoCut(true);
                    insideCutLayout.clearAnimation();
                    outsideCutLayout.clearAnimation();
                }
                break;

                case R.id.outside_cut_lay: {
                    offsetSeekbarLayout.setVisibility(View.VISIBLE);
                    editor.applyLassoCut(false);
                    insideCutLayout.clearAnimation();
                    outsideCutLayout.clearAnimation();
                }
                break;

                case R.id.btn_undo: {
                    // The modal, non-cancellable dialog blocks other input while UndoTask runs on
                    // its own thread with a reference to the dialog.
                    ProgressDialog dialog = ProgressDialog.show(
                            EraserActivity.this,
                            "",
                            getString(R.string.undoing) + "...", true);
                    dialog.setCancelable(false);
                    Thread thread = new Thread(new UndoTask(
                            EraserActivity.this, dialog));
                    thread.start();
                }
                break;

                case R.id.btn_redo: {
                    ProgressDialog dialog = ProgressDialog.show(
                            EraserActivity.this,
                            "",
                            getString(R.string.redoing) + "...", true);
                    dialog.setCancelable(false);
                    Thread thread = new Thread(new RedoTask(
                            EraserActivity.this, dialog));
                    thread.start();
                }
                break;

                case R.id.btn_up: {
                    setUpButtonsVisible(true);
                }
                break;

                case R.id.rel_down: {
                    setUpButtonsVisible(false);
                }
                break;

                case R.id.btn_bg: {
                    cycleBackground();
                }
                break;

                case R.id.btn_back: {
                    // Back goes through onBackPressed so the same confirmation dialog appears as
                    // for the system back key.
                    onBackPressed();
                }
                break;

                case R.id.save_image_btn: {
                    // The final bitmap is stored in the static field so other classes can reach
                    // it. An OutOfMemoryError while starting the save is only logged, and the
                    // screen stays open.
                    savedBitmap = editor.getFinalBitmap();
                    if (savedBitmap != null) {
                        try {
                            saveImage(true);

                        } catch (OutOfMemoryError e) {
                            e.printStackTrace();
                        }
                    } else {
                        finish();
                    }
                }
                break;
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this order cannot change.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_eraser);
        // Animations

        slideUpAnim = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.slide_up);
        slideDownAnim = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.slide_down);
        scaleAnim = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.scale_anim);

        // The typeface is loaded from assets once and applied to the header below.
        ghostTypeface = Typeface.createFromAsset(getAssets(), "GhostParty.TTF");

        bindViews();

        // This local shadows the headerText field but looks up the same view that bindViews
        // stored.
        TextView headerText = (TextView) findViewById(R.id.headertext);
        headerText.setTypeface(ghostTypeface);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // The height left for the image is the display height minus the pixel value for 120; for
        // example, a 1920-pixel display where dpToPx returns 360 leaves 1560.
        availableHeight = metrics.heightPixels - ImageUtils.dpToPx(this, 120);
        screenWidth = metrics.widthPixels;

        backgroundIndex = 1;
        // The background is loaded one second later through the main layout's message queue, after
        // the layout has been set.
        mainLayout.postDelayed(new BackgroundLoader(this), 1000);

        // The tutorial starts with only the lower button panel and the pulsing up arrow. Every
        // tool, back and save control is disabled so the user follows the guided steps.
        if (tutorialMode) {
            upButtonsLayout.setVisibility(View.GONE);
            downButtonsLayout.setVisibility(View.VISIBLE);
            arrowUpLayout.setVisibility(View.VISIBLE);
            arrowUpLayout.startAnimation(scaleAnim);
            autoButton.setEnabled(false);
            eraseButton.setEnabled(false);
            restoreButton.setEnabled(false);
            lassoButton.setEnabled(false);
            zoomButton.setEnabled(false);
            upButtonsLayout.setEnabled(false);
            backButton.setEnabled(false);
            saveButton.setEnabled(false);
            findViewById(R.id.erase_btn_lay1).setEnabled(false);
            findViewById(R.id.auto_btn_lay1).setEnabled(false);
            findViewById(R.id.lasso_btn_lay1).setEnabled(false);
            findViewById(R.id.restore_btn_lay1).setEnabled(false);
            findViewById(R.id.zoom_btn_lay1).setEnabled(false);
        }
    }

    @Override
    protected void onDestroy() {
        if (sourceBitmap != null) {
            sourceBitmap.recycle();
            sourceBitmap = null;
        }
        // The editor's progress dialog is dismissed only when the activity is destroyed without
        // finishing, and only if it exists and is showing.
        if (!isFinishing() && editor != null && editor.progressDialog != null
                && editor.progressDialog.isShowing()) {
            editor.progressDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Each step tiles the drawable for the current index over the display area, then shows the
     * next tile on the button as a preview. For example, index 1 becomes 2, paints tbg1 and gives
     * the button tbg2; index 6 wraps to 1. A value outside 1..6 changes nothing.
     */
    private void cycleBackground() {
        if (backgroundIndex == 1) {
            backgroundIndex = 2;
            // The old image is detached before the new tiled bitmap is built and set.
            bgImage.setImageBitmap(null);
            bgImage.setImageBitmap(ImageUtils.createTiledBitmap(this, R.drawable.tbg1,
                    screenWidth, availableHeight));
            bgButton.setBackgroundResource(R.drawable.tbg2);
        } else if (backgroundIndex == 2) {
            backgroundIndex = 3;
            bgImage.setImageBitmap(null);
            bgImage.setImageBitmap(ImageUtils.createTiledBitmap(this, R.drawable.tbg2,
                    screenWidth, availableHeight));
            bgButton.setBackgroundResource(R.drawable.tbg3);
        } else if (backgroundIndex == 3) {
            backgroundIndex = 4;
            bgImage.setImageBitmap(null);
            bgImage.setImageBitmap(ImageUtils.createTiledBitmap(this, R.drawable.tbg3,
                    screenWidth, availableHeight));
            bgButton.setBackgroundResource(R.drawable.tbg4);
        } else if (backgroundIndex == 4) {
            backgroundIndex = 5;
            bgImage.setImageBitmap(null);
            bgImage.setImageBitmap(ImageUtils.createTiledBitmap(this, R.drawable.tbg4,
                    screenWidth, availableHeight));
            bgButton.setBackgroundResource(R.drawable.tbg5);
        } else if (backgroundIndex == 5) {
            backgroundIndex = 6;
            bgImage.setImageBitmap(null);
            bgImage.setImageBitmap(ImageUtils.createTiledBitmap(this, R.drawable.tbg5,
                    screenWidth, availableHeight));
            bgButton.setBackgroundResource(R.drawable.tbg);
        } else if (backgroundIndex == 6) {
            backgroundIndex = 1;
            bgImage.setImageBitmap(null);
            bgImage.setImageBitmap(ImageUtils.createTiledBitmap(this, R.drawable.tbg,
                    screenWidth, availableHeight));
            bgButton.setBackgroundResource(R.drawable.tbg1);
        }
    }

    private void bindViews() {

        arrowUpLayout = (RelativeLayout) findViewById(R.id.rel_arrow_up);
        autoLayout = (RelativeLayout) findViewById(R.id.rel_auto);
        colorInstrLayout = (RelativeLayout) findViewById(R.id.rel_color);
        restoreLayout = (RelativeLayout) findViewById(R.id.rel_bw);
        lassoInstrLayout = (RelativeLayout) findViewById(R.id.rel_lasso);
        zoomLayout = (RelativeLayout) findViewById(R.id.rel_zoom);
        descLayout = (RelativeLayout) findViewById(R.id.rel_desc);

        instrLayout = (LinearLayout) findViewById(R.id.rel_instr);

        instr1Layout = (RelativeLayout) findViewById(R.id.rel_instr1);
        instr2Layout = (RelativeLayout) findViewById(R.id.rel_instr2);

        offsetSeekbarLayout = (RelativeLayout) findViewById(R.id.offset_seekbar_lay);

        seekContainer = (RelativeLayout) findViewById(R.id.rel_seek_container);

        autoBtnLayout = (RelativeLayout) findViewById(R.id.auto_btn_rel);
        eraseBtnLayout = (RelativeLayout) findViewById(R.id.erase_btn_rel);
        restoreBtnLayout = (RelativeLayout) findViewById(R.id.restore_btn_rel);
        lassoBtnLayout = (RelativeLayout) findViewById(R.id.lasso_btn_rel);
        zoomBtnLayout = (RelativeLayout) findViewById(R.id.zoom_btn_rel);

        headerText = (TextView) findViewById(R.id.headertext);
        descText = (TextView) findViewById(R.id.txt_desc);

        mainLayout = (RelativeLayout) findViewById(R.id.main_rel);
        thresholdSeekLayout = (LinearLayout) findViewById(R.id.lay_threshold_seek);
        offsetSeekLayout = (LinearLayout) findViewById(R.id.lay_offset_seek);
        lassoCutLayout = (LinearLayout) findViewById(R.id.lay_lasso_cut);
        insideCutLayout = (RelativeLayout) findViewById(R.id.inside_cut_lay);
        outsideCutLayout = (RelativeLayout) findViewById(R.id.outside_cut_lay);

        undoButton = (ImageButton) findViewById(R.id.btn_undo);
        redoButton = (ImageButton) findViewById(R.id.btn_redo);
        upButton = (ImageButton) findViewById(R.id.btn_up);
        upButtonsLayout = (RelativeLayout) findViewById(R.id.rel_up_btns);
        downButtonsLayout = (RelativeLayout) findViewById(R.id.rel_down_btns);
        downLayout = (RelativeLayout) findViewById(R.id.rel_down);
        autoButton = (ImageButton) findViewById(R.id.auto_btn);
        eraseButton = (ImageButton) findViewById(R.id.erase_btn);
        restoreButton = (ImageButton) findViewById(R.id.restore_btn);
        lassoButton = (ImageButton) findViewById(R.id.lasso_btn);
        zoomButton = (ImageButton) findViewById(R.id.zoom_btn);
        backButton = (ImageButton) findViewById(R.id.btn_back);
        saveButton = (ImageButton) findViewById(R.id.save_image_btn);
        bgButton = (ImageButton) findViewById(R.id.btn_bg);
        bgImage = (ImageView) findViewById(R.id.tbg_img);

        undoText = (TextView) findViewById(R.id.txt_undo);
        redoText = (TextView) findViewById(R.id.txt_redo);

        upButton.setOnClickListener(this);
        downLayout.setOnClickListener(this);

        backButton.setOnClickListener(this);

        undoButton.setOnClickListener(this);
        redoButton.setOnClickListener(this);
        // Undo and redo start disabled and are only enabled from outside this method.
        undoButton.setEnabled(false);
        redoButton.setEnabled(false);
        saveButton.setOnClickListener(this);
        bgButton.setOnClickListener(this);

        eraseButton.setOnClickListener(this);
        autoButton.setOnClickListener(this);
        lassoButton.setOnClickListener(this);
        restoreButton.setOnClickListener(this);
        zoomButton.setOnClickListener(this);
        insideCutLayout.setOnClickListener(this);
        outsideCutLayout.setOnClickListener(this);

        // selectMode matches these by view id, so the array order only has to agree between the
        // two arrays, not with the id values.
        modeButtonLayouts[0] = findViewById(R.id.auto_btn_lay);
        modeButtonLayouts[1] = findViewById(R.id.erase_btn_lay);
        modeButtonLayouts[2] = findViewById(R.id.restore_btn_lay);
        modeButtonLayouts[3] = findViewById(R.id.lasso_btn_lay);
        modeButtonLayouts[4] = findViewById(R.id.zoom_btn_lay);

        modeButtonOverlays[0] = findViewById(R.id.auto_btn_lay1);
        modeButtonOverlays[1] = findViewById(R.id.erase_btn_lay1);
        modeButtonOverlays[2] = findViewById(R.id.restore_btn_lay1);
        modeButtonOverlays[3] = findViewById(R.id.lasso_btn_lay1);
        modeButtonOverlays[4] = findViewById(R.id.zoom_btn_lay1);

        eraseSeekbar = (SeekBar) findViewById(R.id.offset_seekbar);
        autoSeekbar = (SeekBar) findViewById(R.id.offset_seekbar1);
        lassoSeekbar = (SeekBar) findViewById(R.id.offset_seekbar2);
        // One listener instance serves the erase, auto and lasso offset seekbars.
        EraserOffsetListener offsetListener = new EraserOffsetListener(this);
        eraseSeekbar.setOnSeekBarChangeListener(offsetListener);
        autoSeekbar.setOnSeekBarChangeListener(offsetListener);
        lassoSeekbar.setOnSeekBarChangeListener(offsetListener);
        radiusSeekbar = (SeekBar) findViewById(R.id.radius_seekbar);
        radiusSeekbar.setOnSeekBarChangeListener(new EraserRadiusListener(this));
        thresholdSeekbar = (SeekBar) findViewById(R.id.threshold_seekbar);
        thresholdSeekbar.setOnSeekBarChangeListener(new ThresholdSeekListener(this));
    }

    /**
     * Requires sourceBitmap and the static overlay fields to be set, because buildOverlay draws
     * EraserActivity.overlayBitmap and uses sourceBitmap's config. The view starts in mode 0 with
     * drawing off.
     */
    final void setupEditor() {
        editor = new EraserView(EraserActivity.this);
        overlayImage = new ImageView(EraserActivity.this);
        editor.setImageBitmap(sourceBitmap);
        overlayImage.setImageBitmap(buildOverlay(sourceBitmap));
        editor.setDrawingEnabled(false);
        editor.setMode(0);
        editor.invalidate();
        // Starting seekbar values; selectMode later rewrites the offset bars as editor.getOffset()
        // + 150.
        eraseSeekbar.setProgress(225);
        radiusSeekbar.setProgress(18);
        thresholdSeekbar.setProgress(20);

        RelativeLayout parent = (RelativeLayout)findViewById(R.id.main_rel_parent);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)parent.getLayoutParams();
        // Clearing the container and resetting its scale to 1 means a repeated setup starts
        // unzoomed. The overlay is added first so it sits beneath the editor.
        mainLayout.removeAllViews();
        mainLayout.setScaleX(1);
        mainLayout.setScaleY(1);
        mainLayout.addView(overlayImage);
        mainLayout.addView(editor);
        parent.setLayoutParams(params);
        editor.invalidate();
        // The overlay stays hidden until selectMode picks restore.
        overlayImage.setVisibility(View.GONE);
        editor.setUndoRedoListener(new UndoRedoStateListener(EraserActivity.this));
        sourceBitmap.recycle();

        // The tutorial gets EraserProgressAdapter as action listener; normal use gets
        // EraserStateListener.
        if (tutorialMode) {
            editor.setActionListener(new EraserProgressAdapter(EraserActivity.this));
        } else {
            editor.setActionListener(new EraserStateListener(EraserActivity.this));
        }

    }



    /**
     * Showing only animates when the panel is not already visible. Hiding never happens in
     * tutorialMode and only starts the slide-down when the panel is visible; the animation
     * listeners are attached after the animations start.
     */
    private void setUpButtonsVisible(boolean visible) {
        if (visible) {
            if (upButtonsLayout.getVisibility() != View.VISIBLE) {
                upButtonsLayout.setVisibility(View.VISIBLE);

                upButtonsLayout.startAnimation(slideUpAnim);
                slideUpAnim.setAnimationListener(new EraserAnimationEndListener(
                        EraserActivity.this));
            }

        } else {
            if (tutorialMode) {
                return;
            }
            if (upButtonsLayout.getVisibility() == View.VISIBLE) {
                upButtonsLayout.startAnimation(slideDownAnim);
                slideDownAnim
                        .setAnimationListener(new EraserAnimationListener(
                                EraserActivity.this));
            }
        }
    }

    /**
     * Decodes in two passes: a bounds-only pass to get the size and a sample size, then the real
     * decode. The remaining exact scale and any EXIF rotation go into a single Matrix, applied by
     * one createBitmap call. An IOException from opening the uri reaches the caller; an
     * OutOfMemoryError is logged and whatever bitmap exists at that point (possibly null) is
     * returned.
     */
    Bitmap decodeBitmap(Uri uri) throws IOException {
        Bitmap newbitmap = null;
        try {
            ParcelFileDescriptor parcelFileDescriptor =
                    getContentResolver().openFileDescriptor(uri, "r");
            FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options);

            BitmapFactory.Options options2 = new BitmapFactory.Options();
            // Target is the larger of the width and the usable height; for a 1080 by 1560 area it
            // is 1560.
            int targetSize = screenWidth > availableHeight ? screenWidth : availableHeight;
            options2.inSampleSize = ImageUtils.computeSampleSize(options.outWidth,
                    options.outHeight, targetSize);

            newbitmap = BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options2);
            Matrix matrix = new Matrix();

            // The exact scale only applies when sampling left a side above the target. If
            // computeScaledOptions returned 1560 by 1170 for a 2000 by 1500 bitmap, both factors
            // would be 0.78.
            if (newbitmap.getWidth() > targetSize
                    || newbitmap.getHeight() > targetSize) {
                options2 = ImageUtils.computeScaledOptions(newbitmap.getWidth(), newbitmap.getHeight(),
                        targetSize);
                matrix.postScale(
                        (float) options2.outWidth / newbitmap.getWidth(),
                        (float) options2.outHeight / newbitmap.getHeight());
            }

            String filePath = ImageUtils.getFilePathFromUri(uri, EraserActivity.this);
            // EXIF rotation is applied only above API level 4 (Donut).
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.DONUT) {
                // The angle comes from the EXIF data of the file path resolved from the uri and is
                // added after the scale in the matrix.
                int angle = ExifOrientation.getOrientation(filePath);

                if (angle != 0) {
                    matrix.postRotate(angle);
                }
            }

            // Filtering is on, so the scaled and rotated copy is smoothed.
            newbitmap = Bitmap.createBitmap(newbitmap, 0, 0,
                    newbitmap.getWidth(), newbitmap.getHeight(), matrix, true);
            parcelFileDescriptor.close();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }

        return newbitmap;
    }

    /**
     * Remembers the uri and clears loadFailed. Loading runs on EraserLoadTask's thread while a
     * modal dialog blocks input. TutorialDismissListener runs when the dialog is dismissed.
     */
    void importImage(Uri uri) {
        importedUri = uri;
        loadFailed = false;
        // The dialog cannot be cancelled, so the back key cannot close it while EraserLoadTask is
        // running.
        ProgressDialog dialog = ProgressDialog
                .show(EraserActivity.this,
                        "",
                        getResources()
                                .getString(R.string.importing_image),
                        true);

        dialog.setCancelable(false);
        Thread thread = new Thread(new EraserLoadTask(EraserActivity.this,
                dialog));
        thread.start();
        dialog.setOnDismissListener(new TutorialDismissListener(
                EraserActivity.this));

    }

    /**
     * Callable from worker threads: the string resource id is handed to EraserStateUpdater, which
     * runs on the UI thread.
     */
    void showStatus(int resId) {
        runOnUiThread(new EraserStateUpdater(this, resId));
    }

    /**
     * Lets a worker thread update a button's icon, enabled state and caption by posting
     * ButtonStateUpdater to the UI thread.
     */
    public void updateOnUi(TextView editText, int descId, ImageView imgView,
                           int imgId, boolean enabled) {
        runOnUiThread(new ButtonStateUpdater(this, imgView, imgId, enabled,
                editText, descId));
    }


    /**
     * Builds a canvas padded on every side by the pixel value of 42, draws the static
     * overlayBitmap at that padding and covers exactly its area with green at alpha 80. The result
     * is then scaled to fit the display area. For example, overlayWidth 600 with padding 126 gives
     * a 852-pixel-wide canvas. The parameter only supplies the bitmap config.
     */
    public Bitmap buildOverlay(Bitmap sourceBitmap) {
        Paint paint = new Paint();
        paint.setColor(Color.GREEN);
        paint.setAlpha(80);
        int padding = ImageUtils.dpToPx(EraserActivity.this, 42);
        Bitmap overlayBitmap = Bitmap.createBitmap(overlayWidth + padding + padding,
                overlayHeight + padding + padding, sourceBitmap.getConfig());
        Canvas canvas = new Canvas(overlayBitmap);
        canvas.drawColor(Color.TRANSPARENT);
        // The local overlayBitmap shadows the static field, so the class name is needed to draw
        // the static source.
        canvas.drawBitmap(EraserActivity.overlayBitmap, padding, padding, null);
        canvas.drawRect(padding, padding, overlayWidth + padding,
                overlayHeight + padding, paint);
        return ImageUtils.scaleBitmapToFit(overlayBitmap, screenWidth, availableHeight);
    }


    /**
     * Takes the id of a tool's _lay layout. It highlights that tool and its overlay and resets the
     * others, shows the matching seekbar group and header text, then sets the chosen bar to
     * editor.getOffset() + 150 (an offset of 0 puts the bar at 150).
     */
    public void selectMode(int mode) {
        for (int i = 0; i < modeButtonLayouts.length; i++) {
            if (modeButtonLayouts[i].getId() == mode) {
                modeButtonLayouts[i].setBackgroundResource(R.drawable.crop_buttons1);
                modeButtonOverlays[i].setBackgroundResource(R.drawable.crop_buttons1);
            } else {
                modeButtonLayouts[i].setBackgroundResource(R.drawable.crop_buttons);
                modeButtonOverlays[i].setBackgroundColor(Color.TRANSPARENT);
            }
        }
        if (mode == R.id.erase_btn_lay) {
            eraseSeekbar.setProgress(editor.getOffset() + 150);
            offsetSeekLayout.setVisibility(View.VISIBLE);
            thresholdSeekLayout.setVisibility(View.GONE);
            lassoCutLayout.setVisibility(View.GONE);
            headerText.setText(getResources().getString(R.string.erase));
        }
        if (mode == R.id.auto_btn_lay) {
            autoSeekbar.setProgress(editor.getOffset() + 150);
            offsetSeekLayout.setVisibility(View.GONE);
            thresholdSeekLayout.setVisibility(View.VISIBLE);
            lassoCutLayout.setVisibility(View.GONE);
            headerText.setText(getResources().getString(R.string.auto));
        }
        if (mode == R.id.lasso_btn_lay) {
            lassoSeekbar.setProgress(editor.getOffset() + 150);
            offsetSeekLayout.setVisibility(View.GONE);
            thresholdSeekLayout.setVisibility(View.GONE);
            lassoCutLayout.setVisibility(View.VISIBLE);
            headerText.setText(getResources().getString(R.string.lasso));
        }
        if (mode == R.id.restore_btn_lay) {
            eraseSeekbar.setProgress(editor.getOffset() + 150);
            offsetSeekLayout.setVisibility(View.VISIBLE);
            thresholdSeekLayout.setVisibility(View.GONE);
            lassoCutLayout.setVisibility(View.GONE);
            headerText.setText(getResources().getString(R.string.restore));
        }
        if (mode == R.id.zoom_btn_lay) {
            offsetSeekLayout.setVisibility(View.GONE);
            thresholdSeekLayout.setVisibility(View.GONE);
            lassoCutLayout.setVisibility(View.GONE);
            headerText.setText(getResources().getString(R.string.zoom));
        }

        // The tinted overlay is shown only in restore mode.
        if (mode == R.id.restore_btn_lay) {
            overlayImage.setVisibility(View.VISIBLE);
        } else {
            overlayImage.setVisibility(View.GONE);
        }
        // Every mode except zoom tells the editor the container's current scale, so drawing tools
        // work at the zoom level the user left.
        if (mode != R.id.zoom_btn_lay) {
            editor.updateScale(mainLayout.getScaleX());
        }

    }

    /**
     * ProcessImageTask runs on its own thread behind a non-cancellable dialog, and
     * GhostEffectDismissListener runs when that dialog is dismissed.
     */
    private void saveImage(final boolean exitAfter) {
        ProgressDialog dialog = ProgressDialog.show(EraserActivity.this,
                "", getResources().getString(R.string.processing_image),
                true);

        dialog.setCancelable(false);
        Thread thread = new Thread(new ProcessImageTask(EraserActivity.this,
                dialog));
        thread.start();
        dialog.setOnDismissListener(new GhostEffectDismissListener(
                EraserActivity.this));
    }


}
