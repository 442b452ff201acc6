package com.dalsarix.ghostphotomaker;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalsarix.demo.view.ComponentInfo;
import com.dalsarix.demo.view.StickerView;
import com.dalsarix.demo.view.TabHost;

/**
 * Gives a cut-out its ghost look: the ghost bar makes it see-through, the mask bar tints it, and
 * stickers from the editor's five sets go on top. Done saves the result as a user sticker and
 * opens the editor with it on the default background.
 */
public class GhostEffectActivity extends AppCompatActivity implements View.OnClickListener, StickerView.OnStickerActionListener {
	Bitmap originalBitmap;
	ImageView previewImage;
	LinearLayout optionsLayout;
	View selectedView;
	TabHost tabHost;
	RecyclerView effectList;
	ResourceAdapter firstTabAdapter, secondTabAdapter, thirdTabAdapter, fourthTabAdapter, fifthTabAdapter;
	Bitmap stickerBitmap;
	String stickerPath;
	private RelativeLayout mainLayout, stickerLayer;
	private SeekBar ghostSeekBar, maskSeekBar, alphaSeekBar;
	private int maskColor;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_back:
				finish();
				break;
			case R.id.btn_done:
				// Borders and the alpha bar are hidden first so they are not captured.
				resetSelection();
				optionsLayout.setVisibility(View.GONE);
				stickerBitmap = captureLayout(mainLayout);
				if (stickerBitmap != null) {
					// The eraser that opened this screen closes once it returns.
					setResult(RESULT_OK);
					final ProgressDialog progress = ProgressDialog.show(this, "", getResources().getString(R.string.save_image_), true);
					progress.setCancelable(false);
					progress.setOnDismissListener(new EffectDismissListener(this));
					new Thread(new StickerSaveTask(this, true, progress)).start();
				} else {
					Toast.makeText(this, getResources().getString(R.string.error_while_saving), Toast.LENGTH_SHORT).show();
				}
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ghost_effect);

		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int screenWidth = metrics.widthPixels;
		// The header, the two bars, the tabs and the list take 250dp.
		int availableHeight = metrics.heightPixels - ImageUtils.dpToPx(this, 250);

		// The editor's edit button sends the sticker's uri; the eraser leaves its cut-out in
		// savedBitmap.
		Uri uri = getIntent().getData();
		Bitmap bitmap = uri != null ? ImageUtils.loadScaledBitmap(uri, this, Math.max(screenWidth, availableHeight)) : EraserActivity.savedBitmap;
		originalBitmap = ImageUtils.scaleBitmapToFit(bitmap, screenWidth, availableHeight);
		// Nothing survived the eraser's crop: back to the eraser without a result, as the blend
		// screen leaves without its images.
		if (originalBitmap == null) {
			finish();
			return;
		}

		mainLayout = (RelativeLayout) findViewById(R.id.main_rel);
		stickerLayer = (RelativeLayout) findViewById(R.id.txt_stkr_rel);
		previewImage = (ImageView) findViewById(R.id.image);
		optionsLayout = (LinearLayout) findViewById(R.id.seekbar_container);
		alphaSeekBar = (SeekBar) findViewById(R.id.alpha_seekBar);
		ghostSeekBar = (SeekBar) findViewById(R.id.ghost_seekbar);
		maskSeekBar = (SeekBar) findViewById(R.id.mask_seekbar);
		tabHost = (TabHost) findViewById(R.id.tabhost);
		effectList = (RecyclerView) findViewById(R.id.effect_recyclerview);

		mainLayout.getLayoutParams().width = originalBitmap.getWidth();
		mainLayout.getLayoutParams().height = originalBitmap.getHeight();
		previewImage.setImageBitmap(originalBitmap);
		previewImage.setOnTouchListener(new EffectTouchListener(this));

		ghostSeekBar.setOnSeekBarChangeListener(new StopSeekListener(this));

		// The tint starts from the sticker's own settings; from the eraser there are none, and
		// white at 80 is what the editor gives a new sticker.
		maskColor = getIntent().getIntExtra("maskColor", Color.WHITE);
		maskSeekBar.setProgress(getIntent().getIntExtra("maskProg", 80));
		maskSeekBar.setOnSeekBarChangeListener(new ApplyProgressListener(this));
		updateProgress(maskSeekBar.getProgress());

		alphaSeekBar.setOnSeekBarChangeListener(new EffectAlphaSeekListener(this));

		tabHost.addTab(getResources().getString(R.string.eyes));
		tabHost.addTab(getResources().getString(R.string.mouths));
		tabHost.addTab(getResources().getString(R.string.heads));
		tabHost.addTab(getResources().getString(R.string.scars));
		tabHost.addTab(getResources().getString(R.string.ghost));
		tabHost.setOnTabClickListener(new EffectTabSelectListener(this));

		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		effectList.setHasFixedSize(true);
		effectList.setLayoutManager(layoutManager);

		// The same drawable sets as the editor's first five tabs.
		firstTabAdapter = new ResourceAdapter(this, GhostEditor.eyeIds);
		secondTabAdapter = new ResourceAdapter(this, GhostEditor.mouthIds);
		thirdTabAdapter = new ResourceAdapter(this, GhostEditor.headIds);
		fourthTabAdapter = new ResourceAdapter(this, GhostEditor.scarIds);
		fifthTabAdapter = new ResourceAdapter(this, GhostEditor.stickerIds);

		EffectSelectedCallback callback = new EffectSelectedCallback(this);
		firstTabAdapter.setOnItemClickListener(callback);
		secondTabAdapter.setOnItemClickListener(callback);
		thirdTabAdapter.setOnItemClickListener(callback);
		fourthTabAdapter.setOnItemClickListener(callback);
		fifthTabAdapter.setOnItemClickListener(callback);

		tabHost.setTabSelected(0);
		effectList.setAdapter(firstTabAdapter);

		findViewById(R.id.btn_back).setOnClickListener(this);
		findViewById(R.id.btn_done).setOnClickListener(this);

		TextView headerText = (TextView) findViewById(R.id.headertext);
		Typeface typeface = Typeface.createFromAsset(getAssets(), "GhostParty.TTF");
		headerText.setTypeface(typeface);
	}

	/**
	 * Builds the effect on a worker thread behind a progress dialog; ViewImageDismissListener
	 * shows the result in view.
	 */
	void updatePreview(Bitmap bitmap, int alpha, ImageView view) {
		Bitmap[] bitmaps = new Bitmap[1];
		ProgressDialog progress = ProgressDialog.show(this, "", getResources().getString(R.string.processing_image), true);
		progress.setCancelable(false);
		progress.setOnDismissListener(new ViewImageDismissListener(this, view, bitmaps));
		new Thread(new EffectBitmapTask(this, bitmaps, bitmap, alpha, progress)).start();
	}

	/**
	 * The ghost look: every pixel loses alpha/255 of its opacity, so transparent pixels stay
	 * transparent and 0 leaves the image as it is.
	 */
	Bitmap createEffectBitmap(Bitmap bitmap, int alpha) {
		Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Paint paint = new Paint();
		paint.setAlpha(255 - alpha);
		new Canvas(result).drawBitmap(bitmap, 0, 0, paint);
		return result;
	}

	/**
	 * Tints the image with the mask colour at an alpha of progress; SRC_ATOP leaves transparent
	 * pixels untouched.
	 */
	void updateProgress(int progress) {
		previewImage.setColorFilter(Color.argb(progress, Color.red(maskColor), Color.green(maskColor), Color.blue(maskColor)), PorterDuff.Mode.SRC_ATOP);
	}

	/**
	 * Hides every sticker's border and forgets the selection.
	 */
	void resetSelection() {
		for (int i = 0; i < stickerLayer.getChildCount(); i++) {
			((StickerView) stickerLayer.getChildAt(i)).setBorderVisibility(false);
		}
		selectedView = null;
	}

	/**
	 * Adds the chosen drawable as a 140dp sticker in the middle of the image.
	 */
	void onEffectResourceSelected(int resId) {
		ComponentInfo componentInfo = new ComponentInfo();
		componentInfo.setPosX((float) (stickerLayer.getWidth() / 2 - ImageUtils.dpToPx(this, 70)));
		componentInfo.setPosY((float) (stickerLayer.getHeight() / 2 - ImageUtils.dpToPx(this, 70)));
		componentInfo.setWidth(ImageUtils.dpToPx(this, 140));
		componentInfo.setHeight(ImageUtils.dpToPx(this, 140));
		componentInfo.setRotation(0.0F);
		componentInfo.setResId(resId);
		componentInfo.setType("STICKER");

		StickerView stickerView = new StickerView(this);
		stickerView.setComponentInfo(componentInfo);
		stickerLayer.addView(stickerView);
		stickerView.setOnStickerActionListener(this);

		resetSelection();
	}

	/**
	 * A touched sticker becomes the selection, and the alpha bar shows with its alpha.
	 */
	@Override
	public void onTouchDown(View view) {
		if (view != selectedView) {
			resetSelection();
			selectedView = view;
			alphaSeekBar.setProgress(((StickerView) view).getAlphaProg());
		}
		optionsLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void onTouchUp(View view) {
	}

	@Override
	public void onDelete() {
		optionsLayout.setVisibility(View.GONE);
	}

	/**
	 * Stickers here are drawables, which have no effect settings to edit.
	 */
	@Override
	public void onEdit(View view, Uri uri) {
	}

	/**
	 * Draws the layout into a new ARGB_8888 bitmap of its current size. Returns null on any
	 * exception or out-of-memory error.
	 */
	private Bitmap captureLayout(RelativeLayout relativeLayout) {
		try {
			Bitmap bitmap = Bitmap.createBitmap(relativeLayout.getWidth(), relativeLayout.getHeight(), Bitmap.Config.ARGB_8888);
			relativeLayout.draw(new Canvas(bitmap));
			return bitmap;
		} catch (Exception | OutOfMemoryError e) {
			e.printStackTrace();
		}
		return null;
	}
}
