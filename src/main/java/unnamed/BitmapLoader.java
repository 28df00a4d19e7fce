/*
 * Decodes a file scaled down to the screen in two passes: bounds only, then pixels at the chosen
 * sample size.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;

import java.io.File;

public class BitmapLoader {

	public Activity activity;

	public BitmapLoader(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Decodes the file, halving its size until it fits the screen; null when it is no picture.
	 */
	public Bitmap load(File file) {
		DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file.getPath(), options);
		int sampleSize = 1;
		// Example: a 4000 by 3000 picture on a 1080 by 1920 screen. Widths of 4000 and 2000 are
		// too wide, 1000 by 750 fits, so the sample size is 4.
		while (options.outWidth / sampleSize > metrics.widthPixels || options.outHeight / sampleSize > metrics.heightPixels) {
			sampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sampleSize;
		return BitmapFactory.decodeFile(file.getPath(), options);
	}
}
