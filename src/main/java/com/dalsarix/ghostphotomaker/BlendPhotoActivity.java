/*
 * Shows two photos stacked in one layout so the user can blend them with an opacity slider, swap
 * their order and save the result. onCreate scales both source images to the screen width and the
 * display height minus 100 dp, sizes the layout to the first scaled image, and attaches
 * BlendAlphaListener to the slider before setting it to 127. The Done button draws the layout into
 * resultBitmap and starts BlendSaveTask on a background thread behind a non-cancelable progress
 * dialog, whose dismissal goes to BlendDismissListener.
 */
package com.dalsarix.ghostphotomaker;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class BlendPhotoActivity extends AppCompatActivity implements View.OnClickListener {
	ImageView secondImage;
	private SeekBar opacitySeekBar;
	private ImageView firstImage;
	private RelativeLayout mainLayout;
	private boolean swapped = false;
	private int screenWidth, availableHeight;
	private Bitmap firstBitmap, secondBitmap;
	Bitmap resultBitmap;
	String outputPath;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

			case R.id.btn_reorder:
					// swapped records which order is shown; each press exchanges the two bitmaps
					// between the views and switches the button icon to match.
					if (swapped) {
						firstImage.setImageBitmap(firstBitmap);
						secondImage.setImageBitmap(secondBitmap);

						swapped = false;
						v.setBackgroundResource(R.drawable.ic_swap);
					}
					else {
						firstImage.setImageBitmap(secondBitmap);
						secondImage.setImageBitmap(firstBitmap);
						swapped = true;
						v.setBackgroundResource(R.drawable.ic_swap1);
					}
				break;
			case R.id.btn_back:
				finish();
				break;
			case R.id.btn_done:
				// The capture draws the layout as it is currently displayed, including the current
				// image order.
				resultBitmap = captureLayout(mainLayout);
				startBlending(false);
				break;


		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_blend_photo);

		initScreenSize();

		firstImage = (ImageView) findViewById(R.id.image1);
		secondImage = (ImageView) findViewById(R.id.image2);
		opacitySeekBar = (SeekBar) findViewById(R.id.seekbar);

		mainLayout = (RelativeLayout) findViewById(R.id.main_rel);

		// Closes without scaling if either source is already recycled; otherwise each source is
		// recycled right after its scaled copy is made.
		if (com.desmond.squarecamera.e.b.isRecycled() || com.desmond.squarecamera.e.c.isRecycled()){
			finish();
			return;
		}
		else{
			firstBitmap = ImageUtils.scaleBitmapToFit(com.desmond.squarecamera.e.b, screenWidth, availableHeight);
			com.desmond.squarecamera.e.b.recycle();

			secondBitmap = ImageUtils.scaleBitmapToFit(com.desmond.squarecamera.e.c, screenWidth, availableHeight);
			com.desmond.squarecamera.e.c.recycle();
		}



		// Sizing the layout to the first scaled image makes the captured bitmap that size too.
		mainLayout.getLayoutParams().width = firstBitmap.getWidth();
		mainLayout.getLayoutParams().height = firstBitmap.getHeight();


		firstImage.setImageBitmap(firstBitmap);
		secondImage.setImageBitmap(secondBitmap);

		opacitySeekBar.setOnSeekBarChangeListener(new BlendAlphaListener(this));
		opacitySeekBar.setProgress(127);

		TextView headerText = (TextView) findViewById(R.id.headertext);
		Typeface anotherTypeface = Typeface.createFromAsset(getAssets(), "GhostParty.TTF");
		headerText.setTypeface(anotherTypeface);

	}

	private void initScreenSize() {
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);


		screenWidth = metrics.widthPixels;
		availableHeight = metrics.heightPixels - ImageUtils.dpToPx(this, 100);
	}

	private void startBlending(boolean isPng) {
		final ProgressDialog ringProgressDialog = ProgressDialog.show(this, "", getResources().getString(R.string.processing_image), true);
		ringProgressDialog.setCancelable(false);

		Thread thread = new Thread(new BlendSaveTask(this, isPng, ringProgressDialog));
		thread.start();

		ringProgressDialog.setOnDismissListener(new BlendDismissListener(this));
	}

	private Bitmap captureLayout(RelativeLayout relativeLayout) {
		Bitmap bitmap;
		try {
			// Uses the laid-out size, so a zero width or height makes createBitmap throw, which is
			// caught below.
			bitmap = Bitmap.createBitmap(relativeLayout.getWidth(), relativeLayout.getHeight(), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);
			relativeLayout.draw(canvas);
			return bitmap;

		} catch (Exception | OutOfMemoryError e) {
			// Any exception or OutOfMemoryError is only logged, and the method returns null.
			e.printStackTrace();
		}
		return null;
	}
}
