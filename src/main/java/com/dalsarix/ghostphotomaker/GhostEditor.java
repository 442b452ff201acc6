/*
 * Lets the user compose a picture: a photo or drawable as the background, drawable or file-based
 * image stickers, text stickers and a frame, then draws the composed layout with a logo on top and
 * saves it. The image from the launch intent goes through loadCurrentImage into currentBitmap,
 * which is shown in bgImage and sets the size of mainLayout. Stickers are added as children of
 * stickerLayer, and the done button draws mainLayout into one bitmap. Shared state (currentBitmap,
 * sourceUri, action, frameMode, awaitingTextResult) links the load paths, and onActivityResult
 * collects results from the gallery, the camera and TextActivity. initScreenSize must run before
 * any load because the scaling bounds come from it.
 */
package com.dalsarix.ghostphotomaker;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.InterstitialAd;
import com.dalsarix.demo.view.ComponentInfo;
import com.dalsarix.demo.view.StickerView;
import com.dalsarix.demo.view.TabHost;
import com.dalsarix.textmodule.TextActivity;
import com.dalsarix.textmodule.TextInfo;
import com.dalsarix.textmodule.TextStickerView;

import java.io.File;
import java.io.FileDescriptor;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class GhostEditor extends AppCompatActivity implements View.OnClickListener,StickerView.OnStickerActionListener,TextStickerView.OnTextActionListener
{
	/**
	 * The four codes are compared with the "currentAction" intent extra in onCreate and with the
	 * action field; an action of 0 matches none of them.
	 */
	public static int ACTION_STICKERS=111;
	public static int ACTION_DEFAULT_BG=222;
	public static int ACTION_USER_BG=333;
	public static int ACTION_FRAME=444;
	/**
	 * Static field set by the done handler to the captured layout before the logo is added, so it
	 * stays reachable after this activity instance ends.
	 */
	public static Bitmap sharedBitmap;

	/**
	 * Holds the six sticker category tabs added in initViews; onCreate selects index 0 (eyes) or
	 * index 5 (the user sticker tab).
	 */
	TabHost tabHost;
	
	RecyclerView stickerRecycler;
	private RecyclerView userBgRecycler,defaultBgRecycler;
	private RecyclerView defaultFrameRecycler,userFrameRecycler;
	/**
	 * Each ResourceAdapter shows one of the static drawable id arrays below, and all five share
	 * one PickListener; stickerRecycler switches between them.
	 */
	ResourceAdapter eyeAdapter,mouthAdapter,headAdapter,scarAdapter,stickerAdapter;
	private ResourceAdapter defaultBgAdapter,defaultFrameAdapter,userFrameAdapter;
	/**
	 * userStickerAdapter lists png files from the hidden stickers folder and userBgAdapter lists
	 * jpg/jpeg files from the hidden backgrounds folder, newest first in both.
	 */
	EffectAdapter userStickerAdapter;
	private EffectAdapter userBgAdapter;
	/**
	 * The image that loadCurrentImage decodes; it is set from the launch intent, a gallery or
	 * camera result, or loadImage before each load.
	 */
	private Uri sourceUri;
    /**
     * The shown background; its size sets mainLayout's size and the centre of new text and uri
     * stickers, and it is left unchanged when a load fails.
     */
    Bitmap currentBitmap;
	/**
	 * Set by initScreenSize; screenHeight leaves out 100dp of the display height, and the two
	 * values bound every scaled load.
	 */
	int screenWidth,screenHeight;
	/**
	 * Holds the camera temp-file uri from launchCamera or the gallery result until
	 * onActivityResult copies it to sourceUri.
	 */
	private Uri pickedUri;
	Bitmap resultBitmap;
	String outputPath;
	/**
	 * The sticker or text view last touched or sent to effect editing; onTouchDown compares
	 * against it to notice a change of selection.
	 */
	View selectedView;
	LinearLayout seekbarContainer; 
	private SeekBar alphaSeekBar;
	InterstitialAd interstitialAd;
	/**
	 * The area that is drawn into the saved bitmap; its layout size is set to the background or
	 * frame bitmap.
	 */
	RelativeLayout mainLayout;
	/**
	 * stickerLayer holds every StickerView and TextStickerView, and clearBorders and onDoubleTap
	 * walk its children; resContainer wraps the three panels.
	 */
	private RelativeLayout resContainer,bgContainer,stickerContainer,stickerLayer,framesContainer;
	/**
	 * Kept invisible except inside the done handler, where it is shown just long enough to copy
	 * its drawing cache.
	 */
	private LinearLayout logoLayout;
	
	ImageView bgImage,frameImage;
		
	private TextView txtSticker,txtText,txtFrames,txtBg;
	private ImageButton btnSticker,btnText,btnFrames,btnBg;

	/**
	 * Handles request 666 (text editor), 764 (gallery) and 872 (camera). A cancelled result
	 * changes nothing except clearing awaitingTextResult for 666, so the next text result adds a
	 * new sticker instead of replacing one.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent resultIntent) 
    {  

		if(resultCode != RESULT_OK) 
		{
			if(requestCode == 666 ) 
			{  
				awaitingTextResult = false;
			}
		}	
		else
		{

			// For the camera, pickedUri already points at the temp file set in launchCamera, so
			// only the gallery result needs getData. Setting action to 0 sends loadCurrentImage
			// down the loadBitmap path, which applies EXIF rotation.
			if(requestCode == 764 || requestCode == 872) 
			{

				if(requestCode == 764)
				{
					pickedUri=resultIntent.getData();
				}
				
				sourceUri=pickedUri;
				
				action=0;
				
				loadCurrentImage();
				
				bgImage.setImageBitmap(currentBitmap);
				
				// In frame mode the layout keeps the frame's size and the photo keeps the
				// transform from its touch listener. Otherwise the layout takes the new bitmap's
				// size and scale, rotation and position are reset so the photo sits unscaled at
				// the origin.
				if(!frameMode) {
                    mainLayout.getLayoutParams().width = currentBitmap.getWidth();
                    mainLayout.getLayoutParams().height = currentBitmap.getHeight();
                
					bgImage.setScaleX(1);
					bgImage.setScaleY(1);
					bgImage.setRotation(0);
					bgImage.setX(0);
					bgImage.setY(0);
				}
		    }
			
			if (requestCode == 666) 
			{  

				// The keys and defaults mirror the bundle that openTextEditor and onDoubleTap
				// send, and any key missing from the result falls back to the default given here.
				Bundle bundle = resultIntent.getExtras();

				TextInfo textInfo = new TextInfo();
				
				textInfo.setXPos(bundle.getInt("X", 0));
				textInfo.setYPos(bundle.getInt("Y", 0));

				textInfo.setWidth(bundle.getInt("wi", ImageUtils. dpToPx(this, 200)));
				textInfo.setHeight(bundle.getInt("he", ImageUtils. dpToPx(this, 200)));

				textInfo.setText(bundle.getString("text", ""));
				textInfo.setFontName(bundle.getString("fontName", ""));
				
				textInfo.setTextColor(bundle.getInt("tColor",Color.parseColor("#4149b6")));
				textInfo.setTextAlpha(bundle.getInt("tAlpha",100));
				textInfo.setShadowColor(bundle.getInt("shadowColor",Color.parseColor("#7641b6")));
				textInfo.setShadowProg(bundle.getInt("shadowProg",5));
				textInfo.setBgColor(bundle.getInt("bgColor",0));
				textInfo.setBgDrawable(bundle.getString("bgDrawable", "0"));
				textInfo.setBgAlpha(bundle.getInt("bgAlpha",255));
				
				textInfo.setRotation(bundle.getFloat("rotation", 0));
				
				// After a double tap, the result replaces the info of the last child of
				// stickerLayer, the text that onDoubleTap opened. Otherwise borders on existing
				// stickers are cleared and a new text sticker is appended on top.
				if(awaitingTextResult) {
				
					TextStickerView textStickerView = ((TextStickerView) this.stickerLayer.getChildAt(this.stickerLayer.getChildCount() - 1));
					textStickerView.setTextInfo(textInfo);
					awaitingTextResult = false;
				} 
				else 
				{


						clearBorders();


						  final TextStickerView textStickerView = new TextStickerView(this);

							this.stickerLayer.addView(textStickerView);
						  textStickerView.setTextInfo(textInfo);

						textStickerView.setOnTextActionListener(this);

				}
			}


			
        }
		
    }
	
	
	
	
	
	/**
	 * The three panel tabs, each reached from its button or its label, follow one pattern: clear
	 * selection borders, show the resource area, hide the alpha bar, then show that panel alone.
	 * The open tab's button takes the drawable without the trailing 1, and the others take the one
	 * with it.
	 */
	@Override
	public void onClick(View v)
	{
		switch(v.getId())
		{
		case R.id.btn_bg:case R.id.txt_bg:
			
			clearBorders();
			
			resContainer.setVisibility(View.VISIBLE);
			seekbarContainer.setVisibility(View.GONE);
            
			 // Tapping the tab of the panel that is already open closes all panels instead of
			 // reopening it.
			 if(bgContainer.getVisibility()==View.VISIBLE)
		    	{
		    		resetPanels();
		    		return;
		    	}
			 
			bgContainer.setVisibility(View.VISIBLE);
			stickerContainer.setVisibility(View.GONE);
			framesContainer.setVisibility(View.GONE);
			
			btnBg.setBackgroundResource(R.drawable.ic_bg);
			btnSticker.setBackgroundResource(R.drawable.ic_stickers1);
			btnFrames.setBackgroundResource(R.drawable.ic_frames1);
			
			btnText.setBackgroundResource(R.drawable.ic_text1);
			
			     
			break;
		case R.id.btn_sticker:case R.id.txt_sticker:
			
			clearBorders();
			
			resContainer.setVisibility(View.VISIBLE);
			seekbarContainer.setVisibility(View.GONE);
			
			if(stickerContainer.getVisibility()==View.VISIBLE)
	    	{
	    		resetPanels();
	    		return;
	    	}
			    
			bgContainer.setVisibility(View.GONE);
			stickerContainer.setVisibility(View.VISIBLE);
			framesContainer.setVisibility(View.GONE);
			
			btnBg.setBackgroundResource(R.drawable.ic_bg1);
			btnSticker.setBackgroundResource(R.drawable.ic_stickers);
			btnFrames.setBackgroundResource(R.drawable.ic_frames1);
			
			btnText.setBackgroundResource(R.drawable.ic_text1);
			
			break;
		case R.id.btn_frames:case R.id.txt_frames:
			
			clearBorders();
			
			resContainer.setVisibility(View.VISIBLE);
			seekbarContainer.setVisibility(View.GONE);
	    	
			 if(framesContainer.getVisibility()==View.VISIBLE)
		    	{
		    		resetPanels();
		    		return;
		    	}
			 
			bgContainer.setVisibility(View.GONE);
			stickerContainer.setVisibility(View.GONE);
			framesContainer.setVisibility(View.VISIBLE);
			
			btnBg.setBackgroundResource(R.drawable.ic_bg1);
			btnSticker.setBackgroundResource(R.drawable.ic_stickers1);
			btnFrames.setBackgroundResource(R.drawable.ic_frames);
			
			btnText.setBackgroundResource(R.drawable.ic_text1);
			
			break;
		case R.id.btn_text:case R.id.txt_text:
			
			// The text tab opens no panel; it closes the others and starts TextActivity for a new
			// text.
			resetPanels();
			
			openTextEditor();
			
			break;
			
		case R.id.btn_done:
			
			// Borders are cleared first so selection outlines are not drawn into the capture.
			clearBorders();
			
			resultBitmap = captureLayout(mainLayout);
			
			if(resultBitmap!=null) {

			// The logo is visible only while its drawing cache is copied; createBitmap makes the
			// copy because disabling the cache discards the cached bitmap.
			logoLayout.setVisibility(View.VISIBLE);

			logoLayout.setDrawingCacheEnabled(true);
			
			Bitmap logoBitmap=Bitmap.createBitmap(logoLayout.getDrawingCache());
			
			logoLayout.setDrawingCacheEnabled(false);
			
			logoLayout.setVisibility(View.INVISIBLE);
			
			// sharedBitmap keeps the capture without the logo, and resultBitmap becomes
			// overlayBitmaps of the capture and the logo before saveImage(false) starts.
			sharedBitmap=resultBitmap;

				resultBitmap=ImageUtils.overlayBitmaps(sharedBitmap,logoBitmap);
			
			saveImage(false);
			
			}else
			{

                    // captureLayout returns null when the layout cannot be drawn into a bitmap,
                    // for example when it has zero size or memory runs out.
                    Toast.makeText(GhostEditor.this, getResources().getString(R.string.error_while_saving), Toast.LENGTH_SHORT).show();


            }
			
			break;
		case R.id.btn_back:

					finish();
			
			break;

                // These four labels switch between the built-in and user lists inside the
                // background and frame panels, and mark the visible one with act_strip.
                case R.id.txt_tabdefault_bg:

				defaultBgRecycler.setVisibility(View.VISIBLE);
				userBgRecycler.setVisibility(View.GONE);
				txtDefaultBg.setBackgroundResource(R.drawable.act_strip);
				txtUserBg.setBackgroundResource(R.drawable.inact_strip);

				

			break;
                case R.id.txt_tabdefault_frame:

				defaultFrameRecycler.setVisibility(View.VISIBLE);
				userFrameRecycler.setVisibility(View.GONE);
				txtDefaultFrame.setBackgroundResource(R.drawable.act_strip);
				txtUserFrame.setBackgroundResource(R.drawable.inact_strip);

			break;



                case R.id.txt_tabuser_bg:

				defaultBgRecycler.setVisibility(View.GONE);
				userBgRecycler.setVisibility(View.VISIBLE);
				txtDefaultBg.setBackgroundResource(R.drawable.inact_strip);
				txtUserBg.setBackgroundResource(R.drawable.act_strip);

			break;

                case R.id.txt_tabuser_frame:

				defaultFrameRecycler.setVisibility(View.GONE);
				userFrameRecycler.setVisibility(View.VISIBLE);
				txtDefaultFrame.setBackgroundResource(R.drawable.inact_strip);
				txtUserFrame.setBackgroundResource(R.drawable.act_strip);

			break;

                default:
			break;

		}
	}

	/**
	 * The order matters: views and lists must exist before clicks are simulated, and the screen
	 * size must be known before loadCurrentImage scales. If nothing can be decoded, the activity
	 * closes at once. Every action gets the tab 0 eye list; an action matching none of the four
	 * codes gets only that.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ghost_editor);


        interstitialAd = new InterstitialAd(this, getResources().getString(R.string.interstitial_ad_unit_id));

        loadAd();

		initViews();

		initRecyclerViews();

		initScreenSize();
		
		// The intent's data uri is the image to edit, and the "currentAction" extra chooses both
		// the decoder and which panel opens.
		sourceUri=getIntent().getData();
		action=getIntent().getIntExtra("currentAction", 0);

		loadCurrentImage();
		// Nothing could be loaded to edit.
		if(currentBitmap==null)
		{
			finish();
			return;
		}
		

				tabHost.setTabSelected(0);
				
				stickerRecycler.setAdapter(eyeAdapter);


		if(action==ACTION_STICKERS)
		{
			 // performClick on the label runs onClick, which opens the sticker panel.
			 txtSticker.performClick();
			 
			 
			 tabHost.setTabSelected(0);
				
				stickerRecycler.setAdapter(eyeAdapter);
			 
			 bgImage.setImageBitmap(currentBitmap);
			 
			 mainLayout.getLayoutParams().width=currentBitmap.getWidth();
		     mainLayout.getLayoutParams().height=currentBitmap.getHeight();
			 
		}

		

		// The intent's image, already loaded above, becomes a sticker here. The background is
		// replaced by drawable b1, scaled by the same rule loadCurrentImage uses, and the intent
		// uri goes to addStickerFromUri with the user sticker tab selected.
		if(action==ACTION_DEFAULT_BG)
		{
			
			 txtSticker.performClick();
			 
			 
			 tabHost.setTabSelected(5);
				
				stickerRecycler.setAdapter(userStickerAdapter);

			 currentBitmap= BitmapFactory.decodeResource(getResources(), R.drawable.b1);

			 // A bitmap is scaled when either side exceeds its bound or both sides are smaller.
			 // With bounds 1080x1700, bitmaps of 2000x1000 and 500x400 are scaled, but 1080x900 is
			 // kept because its width equals the bound.
			 if(currentBitmap!=null && (currentBitmap.getWidth()>screenWidth||currentBitmap.getHeight()>screenHeight||(currentBitmap.getWidth()<screenWidth&&currentBitmap.getHeight()<screenHeight)))
		     {


						currentBitmap = ImageUtils.scaleBitmapToFit(currentBitmap, screenWidth, screenHeight);


		     }

			 
			 bgImage.setImageBitmap(currentBitmap);
			 
			 mainLayout.getLayoutParams().width=currentBitmap.getWidth();
		     mainLayout.getLayoutParams().height=currentBitmap.getHeight();
			 
			 addStickerFromUri(getIntent().getData());
			
		}
		
		if(action==ACTION_USER_BG)
		{
			
			// Opens the background panel and switches it to the user backgrounds list.
			txtBg.performClick();
			
			txtUserBg.performClick();
					
			bgImage.setImageBitmap(currentBitmap);
			 
			 mainLayout.getLayoutParams().width=currentBitmap.getWidth();
		     mainLayout.getLayoutParams().height=currentBitmap.getHeight();
			
		}
		
		if(action==ACTION_FRAME)
		{
			// frameMode is set first so that later background loads keep the frame-sized layout
			// and the photo's transform.
			frameMode=true;
			
			txtFrames.performClick();

			txtDefaultFrame.performClick();

			bgImage.setImageBitmap(currentBitmap);
				
			// This square screenWidth size is replaced below by the size of the scaled frame.
			mainLayout.getLayoutParams().width=screenWidth;
		    mainLayout.getLayoutParams().height=screenWidth;
			
							// pick one of the default frames nf1..nf20 at random
							int random=(int) (Math.random()*20)+1;
							
							// Math.random times 20 stays below 20, so random runs from 1 to 20.
							// For example, 0.37 gives (int)7.4 = 7, plus 1 is 8, so the name is
							// "nf8", which getIdentifier resolves among the drawables.
							String imgVal = "nf"+String.valueOf(random);
							
							int id = getResources().getIdentifier(imgVal, "drawable", getPackageName());
						   
							Bitmap map=BitmapFactory.decodeResource(getResources(), id);

				map = ImageUtils.scaleBitmapToFit(map,screenWidth,screenHeight);


				// Clearing the background resource leaves only the chosen frame bitmap in
				// frameImage.
				frameImage.setBackgroundResource(0);
							frameImage.setImageBitmap(map);
			
							mainLayout.getLayoutParams().width=map.getWidth();
						    mainLayout.getLayoutParams().height=map.getHeight();

			// The photo gets a TransformTouchListener with rotation enabled, and frameMode keeps
			// later loads from resetting what it sets.
			TransformTouchListener touchListener=new TransformTouchListener();
			touchListener.setRotationEnabled(true);
			bgImage.setOnTouchListener(touchListener);
							
		}
		
				
		TextView headerText=(TextView) findViewById(R.id.headertext);
		
		Typeface typeface = Typeface.createFromAsset(getAssets(), "GhostParty.TTF"); 
		  
		headerText.setTypeface(typeface); 
		
		 
		
	}
	
	/**
	 * Set by onDoubleTap and cleared when the 666 result arrives or is cancelled; it decides
	 * between updating the last text sticker and adding a new one.
	 */
	private boolean awaitingTextResult;
	/**
	 * Becomes true only when launched with ACTION_FRAME and is never set back to false in this
	 * class.
	 */
	boolean frameMode=false;
	/**
	 * Chooses the decoder in loadCurrentImage; every later load resets it to 0, so those loads use
	 * loadBitmap.
	 */
	private int action=0;
	
	/**
	 * The camera output file, deleted and recreated empty on each launchCamera.
	 */
	private File tempFile=null;
	
	/**
	 * The ad is destroyed and cleared before super.onDestroy; an exception from destroy is printed
	 * and does not stop teardown.
	 */
	@Override
    protected void onDestroy() 
    {
   	 try
        {
        	if(interstitialAd!=null)
        	{
        		interstitialAd.destroy();
        		interstitialAd=null;
        	}
        }
        catch(Exception e) 
        {
       	e.printStackTrace();
        }
   	 
          
           super.onDestroy();
    }

	/**
	 * Touching a different view clears all borders and makes that view the selection; for an image
	 * sticker, the alpha bar is set to that sticker's alpha value. Any touch while an image
	 * sticker is selected closes the panels and shows the alpha bar in place of the resource area,
	 * while touching a text sticker only hides the alpha bar.
	 */
	@Override
	public void onTouchDown(View view)
	{
		
		if(view!=selectedView) 
		{ 
			clearBorders();
			
			
			selectedView=view; 
			
			if(selectedView instanceof StickerView)
			{
				alphaSeekBar.setProgress(((StickerView) selectedView).getAlphaProg());
			}
			else seekbarContainer.setVisibility(View.GONE);
       }
		
		if(selectedView instanceof StickerView)
		{
			resetPanels();
			seekbarContainer.setVisibility(View.VISIBLE);
			resContainer.setVisibility(View.GONE);
		}
	}

	@Override
	public void onTouchUp(View view) {
		
	}

    /**
     * Decodes in two passes: bounds only, then with a sample size from computeSampleSize against
     * threshold, the larger screen side. One Matrix collects any remaining downscale and the EXIF
     * rotation, and a single filtered createBitmap applies both. An OutOfMemoryError is printed
     * and whatever bitmap was reached, possibly null, is returned; the descriptor is closed in
     * every case, and IOException goes to the caller.
     */
    private Bitmap loadBitmap(Uri url) throws IOException
	{
        Bitmap bitmap = null;
        ParcelFileDescriptor parcelFD = null;

        try
        {
        	
        	parcelFD = this.getContentResolver().openFileDescriptor(url, "r");
    		FileDescriptor imageSource = parcelFD.getFileDescriptor();

    		// Decode image size
    		BitmapFactory.Options o = new BitmapFactory.Options();
    		o.inJustDecodeBounds = true;
    		BitmapFactory.decodeFileDescriptor(imageSource, null, o);

            BitmapFactory.Options options=new BitmapFactory.Options();
            
            int threshold=(screenWidth>screenHeight)?screenWidth:screenHeight;

			options.inSampleSize = ImageUtils.computeSampleSize(o.outWidth,o.outHeight,threshold);

			bitmap = BitmapFactory.decodeFileDescriptor(imageSource,
					null, options);

			Matrix m = new Matrix();

			    // inSampleSize can still leave a side above threshold, so the matrix scales the
			    // bitmap down the rest of the way.
			    if(bitmap.getWidth()>threshold||bitmap.getHeight()>threshold)
        	   {
               BitmapFactory.Options scaledOptions = ImageUtils.computeScaledOptions(bitmap.getWidth(),
                    bitmap.getHeight(), threshold);


        	   // If computeScaledOptions reports 1800x1350 for a decoded 2000x1500 bitmap, both
        	   // scale factors come out as 0.9.
        	   m.postScale((float)scaledOptions.outWidth/bitmap.getWidth(),(float)scaledOptions.outHeight/bitmap.getHeight());
        	   
        	   }
        
            // The file path is looked up only to read the EXIF orientation from it.
            String path=ImageUtils.getFilePathFromUri(url, this);

				if (Build.VERSION.SDK_INT > Build.VERSION_CODES.DONUT)
				{
			
		   // A non-zero orientation in degrees is added after the scale, so the same createBitmap
		   // both shrinks the image and turns it upright.
		   int orientation = ExifOrientation.getOrientation(path);

		    if (orientation != 0) 
		    {

		        m.postRotate(orientation);
		     }
				}

        bitmap= Bitmap.createBitmap(bitmap,0,0,bitmap.getWidth(),bitmap.getHeight(),m,true);
        }
        catch(OutOfMemoryError e)
        {
 		   e.printStackTrace();
         }
        finally
        {
        	if(parcelFD!=null) parcelFD.close();
        }

        return bitmap;
    }
	
	
	/**
	 * Background actions decode with loadScaledBitmap bounded by the screen width, and every other
	 * action uses loadBitmap. The previously shown bitmap is saved in shownBitmap and put back,
	 * with an import_error toast, on any failure; on the first load from onCreate that saved value
	 * is null.
	 */
	private void loadCurrentImage()
	{
        Bitmap shownBitmap=currentBitmap;

        try
        {

     	   if(action==ACTION_DEFAULT_BG||action==ACTION_USER_BG)
     	   {
			   currentBitmap = ImageUtils.loadScaledBitmap(sourceUri, this, screenWidth);
     	   }
     	   else
     		   currentBitmap=loadBitmap(sourceUri);


		// Any exception or OutOfMemoryError here, a null bitmap included, is caught at the end of
		// the method, which says so and puts back the image shown before.
		Log.i("texting",currentBitmap.getWidth()+" "+screenWidth+" Resizing Image "+" "+currentBitmap.getHeight()+" "+screenHeight);

		// This applies the same fit rule as the b1 background in onCreate, so a bitmap that
		// already fills one side of the bounds exactly keeps its size.
		if(currentBitmap!=null && (currentBitmap.getWidth()>screenWidth||currentBitmap.getHeight()>screenHeight||(currentBitmap.getWidth()<screenWidth&&currentBitmap.getHeight()<screenHeight)))
		{


						currentBitmap = ImageUtils.scaleBitmapToFit(currentBitmap, screenWidth, screenHeight);


		}
		Log.i("texting",currentBitmap.getWidth()+" "+screenWidth+" Resizing Image "+" "+currentBitmap.getHeight()+" "+screenHeight);


        }
        catch(OutOfMemoryError | Exception e)
        {
			e.printStackTrace();
			currentBitmap=shownBitmap;
			Toast.makeText(this, getResources().getString(R.string.import_error), Toast.LENGTH_SHORT).show();
        }
	}
	
	/**
	 * Each recycler gets its own horizontal manager, because a layout manager can be attached to
	 * only one RecyclerView.
	 */
	private LinearLayoutManager createLinearManager()
	{
	    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		return layoutManager;
	}
	
	private void initScreenSize()
	{
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

		screenWidth = displayMetrics.widthPixels;
		// For example, with heightPixels of 2000 and dpToPx returning 300 for 100, screenHeight is
		// 1700, while screenWidth stays the full display width.
		screenHeight=displayMetrics.heightPixels-ImageUtils.dpToPx(this, 100);

		
		
	}
	
	/**
	 * Sets up five horizontal recyclers. stickerRecycler gets no adapter here; onCreate assigns
	 * one of the five category adapters or the user sticker adapter. Both user lists are read from
	 * disk once, so files added later show up only in a new activity.
	 */
	private void initRecyclerViews()
	{

		defaultBgRecycler=(RecyclerView) findViewById(R.id.default_bg_recyclerview);
		defaultBgRecycler.setHasFixedSize(true);
		defaultBgRecycler.setLayoutManager(createLinearManager());
		defaultBgAdapter = new ResourceAdapter(this,bgIds);
		defaultBgRecycler.setAdapter(defaultBgAdapter);
		setDefaultBgListener();

		userBgRecycler=(RecyclerView) findViewById(R.id.user_bg_recyclerview);
		userBgRecycler.setHasFixedSize(true);
		userBgRecycler.setLayoutManager(createLinearManager());
		loadUserBackgrounds();

		stickerRecycler=(RecyclerView) findViewById(R.id.sticker_recyclerview);
		stickerRecycler.setHasFixedSize(true);
		stickerRecycler.setLayoutManager(createLinearManager());

		eyeAdapter = new ResourceAdapter(this,eyeIds);
		mouthAdapter = new ResourceAdapter(this,mouthIds);
		headAdapter = new ResourceAdapter(this,headIds);
		scarAdapter = new ResourceAdapter(this,scarIds);
		stickerAdapter = new ResourceAdapter(this,stickerIds);



		String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).toString();

		// Image stickers come from DCIM/Ghost Photo Maker/.stickers, a folder whose name begins
		// with a dot.
		List<Uri> uris=listStickerFiles(path,"stickers");

        userStickerAdapter=new EffectAdapter(this,uris);
        userStickerAdapter.setOnEffectClickListener(new ImageSelectListener(GhostEditor.this));

		PickListener listener=new PickListener(this); 
		
		eyeAdapter.setOnItemClickListener(listener);
		mouthAdapter.setOnItemClickListener(listener);
		headAdapter.setOnItemClickListener(listener);
		scarAdapter.setOnItemClickListener(listener);
		stickerAdapter.setOnItemClickListener(listener);

		defaultFrameRecycler=(RecyclerView) findViewById(R.id.default_frame_recyclerview);
		defaultFrameRecycler.setHasFixedSize(true);
		defaultFrameRecycler.setLayoutManager(createLinearManager());
		defaultFrameAdapter = new ResourceAdapter(this,defaultFrameIds);
		defaultFrameRecycler.setAdapter(defaultFrameAdapter);
		setDefaultFrameListener();

		userFrameRecycler=(RecyclerView) findViewById(R.id.user_frame_recyclerview);
		userFrameRecycler.setHasFixedSize(true);
		userFrameRecycler.setLayoutManager(createLinearManager());
		userFrameAdapter = new ResourceAdapter(this,frameIds);
		userFrameRecycler.setAdapter(userFrameAdapter);
		setUserFrameListener();
							
	}

	/**
	 * The order of addTab fixes the indices onCreate relies on: 0 is eyes and 5 is the user
	 * sticker tab. The frame image, the alpha seek bar and the tab host each get a listener that
	 * holds this activity.
	 */
	private void initViews()
	{
		logoLayout=(LinearLayout) findViewById(R.id.logo_ll);

		mainLayout = (RelativeLayout) findViewById(R.id.main_rel);
		stickerLayer=(RelativeLayout) findViewById(R.id.txt_stkr_rel);
		resContainer=(RelativeLayout) findViewById(R.id.res_container_layout);
		bgContainer=(RelativeLayout) findViewById(R.id.bg_container);
		stickerContainer=(RelativeLayout) findViewById(R.id.sticker_container);
		framesContainer=(RelativeLayout) findViewById(R.id.frames_container);
		seekbarContainer=(LinearLayout)findViewById(R.id.seekbar_container);
		alphaSeekBar=(SeekBar)findViewById(R.id.alpha_seekBar);
		tabHost=(TabHost) findViewById(R.id.tabhost);
		tabHost.addTab(getResources().getString(R.string.eyes));
		tabHost.addTab(getResources().getString(R.string.mouths));
		tabHost.addTab(getResources().getString(R.string.heads));
		tabHost.addTab(getResources().getString(R.string.scars));
		tabHost.addTab(getResources().getString(R.string.ghost));
		tabHost.addTab(getResources().getString(R.string.your_stickers));
		
		bgImage=(ImageView)findViewById(R.id.bg_image);
		frameImage=(ImageView)findViewById(R.id.frame_image);

		txtDefaultBg=(TextView)findViewById(R.id.txt_tabdefault_bg);
		txtUserBg=(TextView)findViewById(R.id.txt_tabuser_bg);

		txtDefaultFrame=(TextView)findViewById(R.id.txt_tabdefault_frame);
		txtUserFrame=(TextView)findViewById(R.id.txt_tabuser_frame);
		
		txtBg=(TextView)findViewById(R.id.txt_bg);
		txtSticker=(TextView)findViewById(R.id.txt_sticker);
		txtFrames=(TextView)findViewById(R.id.txt_frames);
		txtText=(TextView)findViewById(R.id.txt_text);
		
		btnBg=(ImageButton)findViewById(R.id.btn_bg);
		btnSticker=(ImageButton)findViewById(R.id.btn_sticker);
		btnFrames=(ImageButton)findViewById(R.id.btn_frames);
		
		btnText=(ImageButton)findViewById(R.id.btn_text);
		
		frameImage.setOnTouchListener(new EditorTouchListener(this));
		alphaSeekBar.setOnSeekBarChangeListener(new AlphaSeekListener(this));
		tabHost.setOnTabClickListener(new TabSelectListener(this));
	}
	
	private void loadAd()
	{
		

		interstitialAd.loadAd();
	}

	
	
	/**
	 * Starts a blank white text in a 200dp box centred on currentBitmap. If dpToPx gives 300 for
	 * 100 and the bitmap is 1080 wide, X is 540 - 300 = 240 and the 600 wide box spans 240 to 840,
	 * centred on 540. The result comes back as request 666.
	 */
	private void openTextEditor() 
	{

		final Intent editorIntent = new Intent(this, TextActivity.class);
		
		Bundle bundle = new Bundle();

		bundle.putInt("X", currentBitmap.getWidth()/2 - ImageUtils.dpToPx(this, 100));
		bundle.putInt("Y", currentBitmap.getHeight()/2 - ImageUtils.dpToPx(this, 100));
		
		bundle.putInt("wi", ImageUtils.dpToPx(this, 200));
		bundle.putInt("he", ImageUtils.dpToPx(this, 200));
		
		
		bundle.putString("text","");
		bundle.putString("fontName", "");

		bundle.putInt("tColor",Color.WHITE);
		bundle.putInt("tAlpha",100);
		bundle.putInt("shadowColor",Color.BLACK);
		bundle.putInt("shadowProg",5);

		// bgDrawable is sent as an int here but sent and read back as a string elsewhere; the
		// reading side falls back to "0".
		bundle.putInt("bgDrawable", 0);
		bundle.putInt("bgColor",0);
		bundle.putInt("bgAlpha",125);
		bundle.putFloat("rotation", 0);
				
	
		editorIntent.putExtras(bundle);
		
		startActivityForResult(editorIntent, 666);
	}
	
	/**
	 * Adds a drawable sticker 140dp square, centred on stickerLayer rather than on the bitmap,
	 * with type "STICKER". Borders are cleared after adding, so no sticker starts selected.
	 */
	void addSticker(int resId)
    {
   	 ComponentInfo componentInfo = new ComponentInfo();
		
		componentInfo.setPosX(stickerLayer.getWidth() / 2 - ImageUtils.dpToPx(this, 70));
		componentInfo.setPosY(stickerLayer.getHeight() / 2 - ImageUtils.dpToPx(this, 70));
		
		componentInfo.setWidth(ImageUtils.dpToPx(this, 140));
		componentInfo.setHeight(ImageUtils.dpToPx(this, 140));
		componentInfo.setRotation(0.0F);
		
		componentInfo.setResId(resId);
		componentInfo.setType("STICKER");

		StickerView stickerView = new StickerView(this);
		stickerView.setComponentInfo(componentInfo);
		stickerLayer.addView(stickerView);

		stickerView.setOnStickerActionListener(this);

		     clearBorders();

    }

	/**
	 * Clicks on default background items go to ResourceSelectListener, which holds this activity.
	 */
	private void setDefaultBgListener()
	{
		
		
		defaultBgAdapter.setOnItemClickListener(new ResourceSelectListener(this));
	}
	
	/**
	 * Clicks on default frames go to DefaultFrameCallback, and clicks on the user frame list go to
	 * UserFrameCallback.
	 */
	private void setDefaultFrameListener()
	{
		
		
		defaultFrameAdapter.setOnItemClickListener(new DefaultFrameCallback(this));
	}

	private void setUserFrameListener()
	{


		userFrameAdapter.setOnItemClickListener(new UserFrameCallback(this));
	}
	
	/**
	 * User backgrounds are the jpg/jpeg files from DCIM/Ghost Photo Maker/.backgrounds, and clicks
	 * on them go to EffectSelectListener.
	 */
	private void loadUserBackgrounds() 
	{
		String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).toString();
		
		List<Uri> uris=listPhotoFiles(path,"backgrounds");
			
			userBgAdapter=new EffectAdapter(this,uris);
            userBgRecycler.setAdapter(userBgAdapter);
            userBgAdapter.setOnEffectClickListener(new EffectSelectListener(this));
		
				
	}
	
	/**
	 * Closes all three panels and gives every tab button its inactive drawable; resContainer and
	 * the alpha bar are left as they are.
	 */
	private void resetPanels()
	{
		bgContainer.setVisibility(View.GONE);
		stickerContainer.setVisibility(View.GONE);
		framesContainer.setVisibility(View.GONE);
		
		btnBg.setBackgroundResource(R.drawable.ic_bg1);
		btnSticker.setBackgroundResource(R.drawable.ic_stickers1);
		btnFrames.setBackgroundResource(R.drawable.ic_frames1);
		
		btnText.setBackgroundResource(R.drawable.ic_text1);
	}
	
	// png files of the folder, newest first
	private List<Uri> listStickerFiles(String path,String folderName)
	{
		// Files are keyed by lastModified, so files that share a timestamp collapse to one entry,
		// the one listed last. The extension test needs only the ending letters in all lower or
		// all upper case, so a name ending in "Png" is skipped.
		HashMap<Long,Uri> filesMap=new HashMap<Long, Uri>();
		
		   File fList = new File(path, "/Ghost Photo Maker/."+folderName);
		
	        if (fList.isDirectory())
	        {
	            File[] list = fList.listFiles();
	            
	            if(list!=null&&list.length>0)
	            {
	            
	            for (File f : list) 
	            {
	                if (!f.isDirectory()) 
	                {
	                	if(f.getAbsolutePath().endsWith("png")||f.getAbsolutePath().endsWith("PNG"))
	                    filesMap.put(f.lastModified(), Uri.fromFile(f));
	                }
	                 
	            }
	            }
	        }
	        
	        // A missing folder, an unreadable listing or no matching files all give an empty list.
	        if(filesMap.size()==0) return new ArrayList<Uri>();
	        
	        List<Long> keys = new ArrayList<Long>(filesMap.keySet());
	        
	        // Keys are sorted ascending and read from the end. For example, times 100, 300 and 200
	        // sort to 100, 200, 300 and come out as 300, 200, 100, newest first.
	        Collections.sort(keys);
	        
	        List<Uri> filesList = new ArrayList<Uri>();
	        
	        int size = keys.size();
	        
	        for(int i=size-1;i>=0;i--) 
	        {
	        	filesList.add(filesMap.get(keys.get(i)));
	        }
			
			return filesList;
	}

	// jpg/jpeg files of the folder, newest first
	private List<Uri> listPhotoFiles(String path,String folderName)
	{
		// Same procedure as listStickerFiles, but it accepts jpg and jpeg endings in all lower or
		// all upper case; equal timestamps still keep only one file.
		HashMap<Long,Uri> filesMap=new HashMap<Long, Uri>();
		
		   File fList = new File(path, "/Ghost Photo Maker/."+folderName);
		
	        if (fList.isDirectory())
	        {
	            File[] list = fList.listFiles();

				if (list != null && list.length > 0)
				{
					for (File f : list)
					{
						if (!f.isDirectory())
						{
							if (f.getAbsolutePath().endsWith("jpg") || f.getAbsolutePath().endsWith("jpeg") || f.getAbsolutePath().endsWith("JPG") || f.getAbsolutePath().endsWith("JPEG"))
								filesMap.put(f.lastModified(), Uri.fromFile(f));
						}

					}
				}
	        }
	        
	        if(filesMap.size()==0) return new ArrayList<Uri>();
	        
	        List<Long> keys = new ArrayList<Long>(filesMap.keySet());
	        
	        Collections.sort(keys);
	        
	        List<Uri> filesList = new ArrayList<Uri>();
	        
	        int size = keys.size();
	        
	        for(int i=size-1;i>=0;i--) 
	        {
	        	filesList.add(filesMap.get(keys.get(i)));
	        }
			
			return filesList;
	}

	/**
	 * The photo is written to tempimage.jpg in the external storage root. Deleting and recreating
	 * the file gives each capture an empty target, and a failed create is printed only.
	 */
	final void launchCamera()
	{
		Intent intent=new Intent(MediaStore.ACTION_IMAGE_CAPTURE);


        tempFile= new File(Environment.getExternalStorageDirectory(), "tempimage.jpg");

		if(tempFile.exists())
		tempFile.delete();

        try {
			tempFile.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}

        if (tempFile != null) {

            pickedUri = Uri.fromFile(tempFile);

            // The camera receives a FileProvider content uri under the authority package name +
            // ".provider", while pickedUri keeps the plain file uri that onActivityResult reads
            // back for request 872.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, getPackageName() + ".provider", tempFile));

            startActivityForResult(intent, 872);
        }

	}

	/**
	 * Offers a chooser over ACTION_PICK apps for any image type; the chosen uri comes back as
	 * request 764.
	 */
	final void pickImage()
	{
		Intent intent=new Intent();
		intent.setType("image/*");
        intent.setAction(Intent.ACTION_PICK);
        startActivityForResult(Intent.createChooser(intent, getResources().getString(R.string.select_picture)),764);
	}

	/**
	 * Turns off the selection border of every text and image sticker in stickerLayer; other kinds
	 * of child views are skipped.
	 */
	public void clearBorders()
	{
		int childCount = stickerLayer.getChildCount();
        for (int i = 0; i < childCount; i++)
        {
            final View stickerView = stickerLayer.getChildAt(i);
            if (stickerView instanceof TextStickerView) {
                ((TextStickerView) stickerView).setBorderVisibility(false);
            }
            if(stickerView instanceof StickerView)
            {
            	((StickerView) stickerView).setBorderVisibility(false);
            }
         
        }
	}
	
	/**
	 * Does the same as the gallery and camera result path, for a uri given directly: reset action,
	 * reload, show, and reset layout size and photo transform unless in frame mode.
	 */
	void loadImage(Uri url)
	{
		sourceUri=url;
		
		action=0;
		
		loadCurrentImage();
		
		bgImage.setImageBitmap(currentBitmap);
		
		
		if(!frameMode)
		{
		
		 mainLayout.getLayoutParams().width=currentBitmap.getWidth();
	     mainLayout.getLayoutParams().height=currentBitmap.getHeight();
	     
	     bgImage.setScaleX(1);
		 bgImage.setScaleY(1);
		 bgImage.setRotation(0);
		 bgImage.setX(0);
		 bgImage.setY(0);
		}		
		
	}
	

	/**
	 * Reopens TextActivity for the last child of stickerLayer, which the cast requires to be a
	 * TextStickerView. Every field of its TextInfo is sent under the keys onActivityResult reads,
	 * and awaitingTextResult makes the result replace that sticker's info.
	 */
	@Override
	public void onDoubleTap()
	{
		awaitingTextResult = true;
       TextInfo textInfo = ((TextStickerView) this.stickerLayer.getChildAt(this.stickerLayer.getChildCount() - 1)).getTextInfo();
       
       final Intent editorIntent = new Intent(this, TextActivity.class);
          
               
		Bundle bundle = new Bundle();

		bundle.putInt("X", (int) textInfo.getXPos());
		bundle.putInt("Y", (int) textInfo.getYPos());

		bundle.putInt("wi", textInfo.getWidth());
		bundle.putInt("he", textInfo.getHeight());

		bundle.putString("text", textInfo.getText());
		bundle.putString("fontName", textInfo.getFontName());

		bundle.putInt("tColor",textInfo.getTextColor());
		bundle.putInt("tAlpha",textInfo.getTextAlpha());
		bundle.putInt("shadowColor",textInfo.getShadowColor());
		bundle.putInt("shadowProg",textInfo.getShadowProg());

		bundle.putString("bgDrawable", textInfo.getBgDrawable());
		bundle.putInt("bgColor",textInfo.getBgColor());
		bundle.putInt("bgAlpha",textInfo.getBgAlpha());
		
		bundle.putFloat("rotation", textInfo.getRotation());

		editorIntent.putExtras(bundle);

		startActivityForResult(editorIntent, 666);
		
	}
	
	
	
	
	
	
	/**
	 * Draws the layout at its current size into an ARGB_8888 bitmap. A zero width or height makes
	 * createBitmap throw, and that error, like any other exception or an OutOfMemoryError, returns
	 * null.
	 */
	private Bitmap captureLayout(RelativeLayout relativeLayout)
	{
		Bitmap bitmap = null;
		
		try {
			
			bitmap = Bitmap.createBitmap(relativeLayout.getWidth(),
					relativeLayout.getHeight(), Bitmap.Config.ARGB_8888);
			Canvas c = new Canvas(bitmap);
			 relativeLayout.draw(c);
			
		} catch(Exception | OutOfMemoryError ex) {
		
			ex.printStackTrace();
			return null;
		}
		
		return bitmap;
	}
	
	/**
	 * Adds an editable sticker from a uri, 140dp square and centred on currentBitmap, with resId 0
	 * and type "STICKER_EDIT".
	 */
	final void addStickerFromUri(Uri uri)
    {
   	 ComponentInfo componentInfo = new ComponentInfo();
		
		componentInfo.setPosX(currentBitmap.getWidth() / 2 - ImageUtils.dpToPx(this, 70));
		componentInfo.setPosY(currentBitmap.getHeight() / 2 - ImageUtils.dpToPx(this, 70));
		
		componentInfo.setWidth(ImageUtils.dpToPx(this, 140));
		componentInfo.setHeight(ImageUtils.dpToPx(this, 140));
		componentInfo.setRotation(0.0F);
		
		componentInfo.setResId(0);
		componentInfo.setStickerUri(uri);
		
		componentInfo.setType("STICKER_EDIT");

		StickerView stickerView = new StickerView(this);
		stickerView.setComponentInfo(componentInfo);
		
		// The tag Bundle holds the starting effect settings, and onEdit later sends it as extras
		// to GhostEffectActivity.
		Bundle bundle=new Bundle();
		bundle.putInt("smoothningProg", 0);
    	bundle.putInt("maskColor", Color.WHITE);
    	bundle.putInt("maskProg", 80);
    	bundle.putBoolean("isShadowActive", false);
    	bundle.putBoolean("isOverlayActive", false);
		
		stickerView.setTag(bundle);
		
		stickerLayer.addView(stickerView);

		stickerView.setOnStickerActionListener(this);

		clearBorders();
    }
	
	/**
	 * Shows a progress dialog that cannot be cancelled and runs EditorSaveTask on a new thread,
	 * passing the png flag and the dialog. The dialog's dismiss listener is attached after the
	 * thread starts.
	 */
	private void saveImage(boolean png) 
	{
		
		final ProgressDialog progress = ProgressDialog.show(this, "", getResources().getString(R.string.save_image_), true);
    	progress.setCancelable(false);
    	new Thread(new EditorSaveTask(this,png,progress)).start();
    	
    	progress.setOnDismissListener(new EditorDismissListener(this));
	}
	
	
	
	/**
	 * When a sticker is deleted, the alpha bar is hidden.
	 */
	@Override
	public void onDelete() 
	{
		
		seekbarContainer.setVisibility(View.GONE);

		
	}
	
	/**
	 * Records the sticker being edited in selectedView and starts GhostEffectActivity with its uri
	 * and its tag Bundle as extras, under request 555.
	 */
	@Override
	public void onEdit(View view,Uri uri)
	{
		
        this.selectedView=view;

		final Intent editorIntent = new Intent(this, GhostEffectActivity.class);

		editorIntent .setData(uri);
		editorIntent.putExtras((Bundle)view.getTag());

		startActivityForResult(editorIntent, 555);
		
	}

    /**
     * Drawable ids for the five sticker category adapters; each array's order is the order shown
     * in its list.
     */
    static final int[] stickerIds=new int[] {
        R.drawable.st1, R.drawable.st2,R.drawable.st3, R.drawable.st4, R.drawable.st5, R.drawable.st6, R.drawable.st7,
        R.drawable.st8, R.drawable.st9,R.drawable.st10, R.drawable.st11, R.drawable.st12, R.drawable.st13, R.drawable.st14,
        R.drawable.st15, R.drawable.st16,R.drawable.st17, R.drawable.st18, R.drawable.st19, R.drawable.st20,R.drawable.st21
        , R.drawable.st22, R.drawable.st23,R.drawable.st24, R.drawable.st25, R.drawable.st26, R.drawable.st27, R.drawable.st28
        , R.drawable.st29, R.drawable.st30,R.drawable.st31, R.drawable.st32, R.drawable.st33, R.drawable.st34, R.drawable.st35
        , R.drawable.st36, R.drawable.st37,R.drawable.st38, R.drawable.st39, R.drawable.st40, R.drawable.st41, R.drawable.st42
        , R.drawable.st43, R.drawable.st44,R.drawable.st45, R.drawable.st46, R.drawable.st47, R.drawable.st48, R.drawable.st49,
        R.drawable.st50
    };
    
    static final int[] eyeIds=new int[] {
        R.drawable.e0,R.drawable.e1, R.drawable.e2,R.drawable.e3, R.drawable.e4, R.drawable.e5, R.drawable.e6, R.drawable.e7, R.drawable.e8,
        R.drawable.e9, R.drawable.e11, R.drawable.e12, R.drawable.e13, R.drawable.e14,R.drawable.e15, R.drawable.e16,
        R.drawable.e17, R.drawable.e18,R.drawable.e19, R.drawable.e20, R.drawable.e21, R.drawable.e22,R.drawable.e23,
        R.drawable.e24, R.drawable.e25,R.drawable.e26, R.drawable.e27, R.drawable.e28, R.drawable.e29,R.drawable.e30
          , R.drawable.e31, R.drawable.e32,R.drawable.e33, R.drawable.e34, R.drawable.e35, R.drawable.e36, R.drawable.e37
          ,R.drawable.e38, R.drawable.e39,R.drawable.e41
    };
    
    static final int[] mouthIds=new int[] {
        R.drawable.m1,R.drawable.m2, R.drawable.m3, R.drawable.m4, R.drawable.m5, R.drawable.m6, R.drawable.m7, R.drawable.m8, R.drawable.m9,R.drawable.m10,
        R.drawable.m11,R.drawable.m12,R.drawable.m13, R.drawable.m14, R.drawable.m15, R.drawable.m16, R.drawable.m17, R.drawable.m18, R.drawable.m19,R.drawable.m20,
        R.drawable.m21, R.drawable.m22, R.drawable.m23, R.drawable.m24, R.drawable.m25, R.drawable.m26, R.drawable.m27, R.drawable.m28, R.drawable.m29,R.drawable.m30
        , R.drawable.m31, R.drawable.m32, R.drawable.m33, R.drawable.m34, R.drawable.m35, R.drawable.m36, R.drawable.m37, R.drawable.m38, R.drawable.m39,R.drawable.m40,
        R.drawable.m41, R.drawable.m42,R.drawable.m43, R.drawable.m44, R.drawable.m45, R.drawable.m46, R.drawable.m47,
        R.drawable.m48, R.drawable.m49,R.drawable.m50  
    };
    
    static final int[] headIds=new int[] {
            R.drawable.he1,R.drawable.he2, R.drawable.he3, R.drawable.he4, R.drawable.he5, R.drawable.he6, R.drawable.he7, R.drawable.he8, R.drawable.he9,
            R.drawable.he10, R.drawable.he11,R.drawable.he12, R.drawable.he13, R.drawable.he14,R.drawable.he15, R.drawable.he16
            , R.drawable.he17, R.drawable.he18, R.drawable.he19,R.drawable.he20, R.drawable.he21, R.drawable.he22, R.drawable.he23,
            R.drawable.he24, R.drawable.h1,R.drawable.h2, R.drawable.h3, R.drawable.h4, R.drawable.h5, R.drawable.h6,
            R.drawable.h7, R.drawable.h8,
            R.drawable.h9, R.drawable.h10,R.drawable.h11,R.drawable.h12,R.drawable.h13,R.drawable.h14,
            R.drawable.h15
     };
    
    static final int[] scarIds=new int[] {
            R.drawable.sc14,R.drawable.sc15, R.drawable.sc16, R.drawable.sc17, R.drawable.sc18, R.drawable.sc19, R.drawable.sc20,
            R.drawable.sc21, R.drawable.sc22,R.drawable.sc23, R.drawable.sc24, R.drawable.sc25, R.drawable.sc26,
            R.drawable.sc27,R.drawable.sc28, R.drawable.sc29, R.drawable.sc30, R.drawable.sc31,R.drawable.sc32,
            R.drawable.sc33, R.drawable.sc34,R.drawable.sc35, R.drawable.sc36, R.drawable.sc37, R.drawable.sc38,
            R.drawable.sc39, R.drawable.sc40,R.drawable.sc41, R.drawable.sc42, R.drawable.sc43,R.drawable.sc1,R.drawable.sc2, R.drawable.sc3, R.drawable.sc4,
            R.drawable.sc5, R.drawable.sc6,R.drawable.sc7, R.drawable.sc8, R.drawable.sc9, R.drawable.sc10,R.drawable.sc11,
           R.drawable.sc12, R.drawable.sc13
    };
    
    /**
     * The first two entries are the camera and gallery icons, so actual background drawables start
     * at index 2.
     */
    private final int[] bgIds=new int[] {
        R.drawable.ic_camera,R.drawable.ic_gallery,R.drawable.b1, R.drawable.b2, R.drawable.b3
        , R.drawable.b4, R.drawable.b5, R.drawable.b6, R.drawable.b7, R.drawable.b8, R.drawable.b9, R.drawable.b10,R.drawable.b11,
        R.drawable.b12, R.drawable.b13, R.drawable.b14, R.drawable.b15, R.drawable.b16, R.drawable.b17, R.drawable.b18,R.drawable.b19,
        R.drawable.b20, R.drawable.b21, R.drawable.b22, R.drawable.b23, R.drawable.b24, R.drawable.b25
   };
    
    /**
     * Both frame arrays begin with ic_clear, so frames start at index 1 in each list.
     */
    private final int[] frameIds=new int[] {
            R.drawable.ic_clear, R.drawable.f1,R.drawable.f2, R.drawable.f3, R.drawable.f4, R.drawable.f5, R.drawable.f6, R.drawable.f7, R.drawable.f8
            , R.drawable.f9, R.drawable.f10, R.drawable.f11,R.drawable.f12,R.drawable.f13, R.drawable.f14, R.drawable.f15, R.drawable.f16,
            R.drawable.f17,R.drawable.f18, R.drawable.f19, R.drawable.f20 
     };

    /**
     * The entries nf1 to nf20 match the 1 to 20 range of the random default frame chosen in
     * onCreate.
     */
    private final int[] defaultFrameIds=new int[] {
            R.drawable.ic_clear, R.drawable.nf1,R.drawable.nf2, R.drawable.nf3, R.drawable.nf4, R.drawable.nf5, R.drawable.nf6, R.drawable.nf7, R.drawable.nf8
            , R.drawable.nf9, R.drawable.nf10, R.drawable.nf11,R.drawable.nf12,R.drawable.nf13, R.drawable.nf14, R.drawable.nf15, R.drawable.nf16,
            R.drawable.nf17,R.drawable.nf18, R.drawable.nf19, R.drawable.nf20
     };

	/**
	 * Labels of the default and user tabs in the background and frame panels; onClick gives the
	 * visible one act_strip and the other inact_strip.
	 */
	private TextView txtDefaultBg,txtDefaultFrame,txtUserBg,txtUserFrame;
	
}
