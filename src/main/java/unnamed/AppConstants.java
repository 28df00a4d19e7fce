package unnamed;

import android.graphics.Bitmap;

/**
 * Values the screens hand to each other: the picture file to crop, the crop, the saved picture and
 * the chosen frame.
 */
public class AppConstants {

	// Starts empty, not null: the album parses it when it opens.
	public static String imagePath = "";
	public static Bitmap croppedBitmap;
	public static String savedImagePath;
	public static int selectedThemePosition;
}
