/*
 * Static bitmap helpers that keep no state between calls. Loading runs from a content URI through
 * getFilePathFromUri to a path and then decodeScaledFile, which decodes subsampled by
 * computeSampleSize and finishes with one matrix built from computeScaledOptions and the EXIF
 * orientation. The other helpers fit a bitmap into a box, overlay one bitmap on another, trim
 * transparent edges, tile a drawable and convert dp to pixels. The loading helpers and
 * scaleBitmapToFit catch failures, print them and return null, the URI string or the input bitmap
 * instead.
 */
package com.dalsarix.ghostphotomaker;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.net.Uri;
import android.os.Build;

public class ImageUtils {

    /**
     * Returns null when the path cannot be decoded; exceptions from either step are printed rather
     * than thrown.
     */
    public static Bitmap loadScaledBitmap(Uri uri, Context context, int maxSize) {
        String filePath = getFilePathFromUri(uri, context);
        Bitmap bitmap;
        try {
            bitmap = decodeScaledFile(filePath, maxSize);
        } catch (Exception e) {
            e.printStackTrace();
            bitmap = null;
        } 
        return bitmap;
	}

    /**
     * Only outWidth and outHeight are filled in; Options is used here just to carry a width/height
     * pair. The longer side becomes maxSize and the other side keeps the ratio, rounded. Example:
     * 4000x3000 with maxSize 1000 gives scale 0.25 and a result of 1000x750.
     */
    public static BitmapFactory.Options computeScaledOptions(int width, int height, int maxSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        float scale;
        if (width >= height) {
            scale = (float) maxSize / width;
        } else {
            scale = (float) maxSize / height;
        }
        options.outWidth = (int) (width * scale + 0.5f);
        options.outHeight = (int) (scale * height + 0.5f);
        return options;
    }
    
	public static Bitmap decodeScaledFile(String path, int maxSize) {
        Bitmap bitmap = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the image bounds, so no pixel memory is allocated for a
            // possibly huge file.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);

            BitmapFactory.Options options2 = new BitmapFactory.Options();
            // Subsampling by the integer factor cuts memory during the decode, but it can still
            // leave a side above maxSize, as 3500 px with maxSize 1000 gives factor 3.
            options2.inSampleSize = computeSampleSize(options.outWidth, options.outHeight, maxSize);
            bitmap = BitmapFactory.decodeFile(path, options2);
            if (bitmap == null) {
                return null;
            }

            Matrix matrix = new Matrix();
            // Only a bitmap still larger than maxSize on some side is scaled, its longer side
            // brought to maxSize; smaller images keep their size.
            if (bitmap.getWidth() > maxSize || bitmap.getHeight() > maxSize) {
            	BitmapFactory.Options scaledOptions = computeScaledOptions(bitmap.getWidth(), bitmap.getHeight(), maxSize);
                matrix.postScale((float) scaledOptions.outWidth / bitmap.getWidth(), (float) scaledOptions.outHeight / bitmap.getHeight());
            }

            // The EXIF rotation is applied only above API level 4 (Donut), after the scale step.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.DONUT) {
                int orientation = ExifOrientation.getOrientation(path);
                if (orientation != 0) {
                    matrix.postRotate(orientation);
                }
            }

            // One filtered createBitmap applies scale and rotation together, so the pixels are
            // resampled only once.
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        } catch (Exception e) {
        	e.printStackTrace();
        }
        return null;
    }
    
    /**
     * Returns the largest n with n*maxSize <= max(width, height), and never less than 1. Example:
     * max 4000 and maxSize 1000 give 4; max 3500 gives 3; max 800 gives 1. maxSize must be
     * positive, otherwise the loop runs until sampleSize reaches Integer.MAX_VALUE.
     */
    public static int computeSampleSize(int width, int height, int maxSize) {
        int sampleSize = 1;
        int max = Math.max(width, height);
        while (true) {
            if (sampleSize >= Integer.MAX_VALUE) {
                break;
            } else if (sampleSize * maxSize > max) {
                sampleSize--;
                break;
            } else {
                sampleSize++;
            }
        }
        return sampleSize > 0 ? sampleSize : 1;
    }
    
    /**
     * Looks up the _data column for the URI; if the resolver returns no cursor, the URI's own path
     * is used instead, which suits file URIs.
     */
    public static String getFilePathFromUri(Uri uri, Context context) {
        String path;
        try {
	        String[] projection = new String[]{"_data"};
	        Cursor query = context.getContentResolver().query(uri, projection, null, null, null);
	        if (query == null) {
	            path = uri.getPath();
	        } else {
	            try {
	                query.moveToFirst();
	                path = query.getString(query.getColumnIndex("_data"));
	            } finally {
	                query.close();
	            }
	        }
	        return path;
        } catch (Exception e) {
        	e.printStackTrace();
		}
        // Any exception while querying or reading falls back to the URI's full string form rather
        // than a file path.
        return uri.toString();
    }
    
	/**
	 * Returns the bitmap scaled to the largest size with its aspect ratio that fits the target
	 * box. Example: 800x400 into 300x300 has ratio 2, the height from the full width is 150, so
	 * the result is 300x150; 400x800 gives 150x300.
	 */
	public static Bitmap scaleBitmapToFit(Bitmap bitmap, int targetWidth, int targetHeight) {
		try {
			float width = targetWidth;
			float height = targetHeight;			
			float aspectRatio = bitmap.getWidth() / (float) bitmap.getHeight();
			float possibleWidth = aspectRatio * height;
			float possibleHeight = width / aspectRatio;
			if (width <= targetWidth && possibleHeight <= targetHeight) {
				height = possibleHeight;
			} else if (possibleWidth <= targetWidth && height <= targetHeight) {
				width = possibleWidth;
			} else {
				width = 0.0F;
				height = 0.0F;
			}
			bitmap = Bitmap.createScaledBitmap(bitmap, (int) width, (int) height, true);
		} catch (Exception e) {
			e.printStackTrace();
		} catch (Error e) {
			e.printStackTrace();
		}
		// On any Exception or Error, such as a zero size or running out of memory, the input
		// bitmap is returned unscaled.
		return bitmap;
    }
    
    public static int dpToPx(Context context, int dp) {
		// Uses the system display density and truncates: 10 dp at density 2.75 gives 27 px.
		float scale = Resources.getSystem().getDisplayMetrics().density;
		return (int) (dp * scale);
	}
    
    /**
     * The output has the background's size and config. The foreground is drawn at the bottom-right
     * corner. If it is wider than the background it is shrunk to the background width; then, if
     * it is still taller, it is shrunk to the background height. The aspect ratio is kept either way.
     * Example: bg 400x300 with fg 800x400 gives fg 400x200 drawn at (0,100).
     */
    public static Bitmap overlayBitmaps(final Bitmap bg, Bitmap fg) {
		Bitmap overlayedBitmap = Bitmap.createBitmap(bg.getWidth(), bg.getHeight(), bg.getConfig());
		float bgWidth = bg.getWidth();
		float bgHeight = bg.getHeight();
		float fgWidth = fg.getWidth();
		float fgHeight = fg.getHeight();
		Bitmap finalFg = fg;
		// Scaling here uses no filtering, so the shrunk foreground is resampled by nearest pixel.
		if (fgWidth > bgWidth) {
			float ratio = fgHeight / fgWidth;
			int possibleW = (int) bgWidth;
			int possibleH = (int) (ratio * bgWidth);
			finalFg = Bitmap.createScaledBitmap(finalFg, possibleW, possibleH, false);
		}
		if (bgHeight < finalFg.getHeight()) {
			float ratio = (float) finalFg.getWidth() / finalFg.getHeight();
			int possibleW = (int) (ratio * bgHeight);
			int possibleH = (int) bgHeight;
			finalFg = Bitmap.createScaledBitmap(finalFg, possibleW, possibleH, false);
		}
	
		Canvas comboImage = new Canvas(overlayedBitmap);	
		comboImage.drawBitmap(bg, 0.0f, 0.0f, null);	
		comboImage.drawBitmap(finalFg, bg.getWidth() - finalFg.getWidth(), bg.getHeight() - finalFg.getHeight(), null);
		return overlayedBitmap;
	}
    
    /**
     * Trims fully transparent rows and columns from the edges, keeping the bounding box of every
     * pixel with alpha above 0, and returns null if no pixel has any alpha. Example: visible
     * pixels only at (2,3) and (5,7) give a 4x5 crop starting at (2,3).
     */
    public static Bitmap cropTransparentBorders(Bitmap image) {
		// The bounds start inverted, left and top at the far edge and right and bottom at -1, so
		// the first visible pixel sets all four.
		int leftX = image.getWidth();	
		int topY = image.getHeight();
		int rightX = -1;	
		int bottomY = -1;		
		for (int y = 0; y < image.getHeight(); y++) {
			for (int x = 0; x < image.getWidth(); x++) {
				int alpha = (image.getPixel(x, y) >> 24) & 0xff;
				if (alpha > 0) {
					if(x < leftX){
						leftX = x ;
					}
					
					if(x > rightX){
						rightX= x;
					}
					
					if (y < topY) {
						topY = y;
					}		
					if (y > bottomY) {
						bottomY = y;
					}
				}
			}
		}
		int width = rightX - leftX + 1;
		int height = bottomY - topY + 1;
		// This check fails only when no pixel was visible, because the starting values were never
		// replaced.
		if (rightX >= leftX && bottomY >= topY) {
			image = Bitmap.createBitmap(image, leftX, topY, width, height);
		} else {
			image = null;
		}
		return image;
	}
    
    /**
     * Builds a targetWidth by targetHeight ARGB_8888 bitmap covered edge to edge with the drawable
     * repeated in both directions from the top-left.
     */
    public static Bitmap createTiledBitmap(Context context, int drawableResId, int targetWidth, int targetHeight) {
	    Bitmap b;
	    Rect targetRect = new Rect(0, 0, targetWidth, targetHeight);
	    Paint paint = new Paint();
	    BitmapFactory.Options options = new BitmapFactory.Options();
	    // inScaled false keeps the tile at its stored pixel size instead of scaling it for the
	    // screen density.
	    options.inScaled = false;
	    Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), drawableResId, options);
	    BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
	    paint.setShader(shader);
	    b = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888);
	    Canvas tmpCanvas = new Canvas(b);
	    tmpCanvas.drawRect(targetRect, paint);
	    return b;
	} 
}
