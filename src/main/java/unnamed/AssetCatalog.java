/*
 * Builds fixed lists of frame, sticker and font entries, and decodes every image in an assets
 * folder into bitmaps. Each method is static and builds a fresh list on every call, so a caller
 * can change its list without touching any other. The lists are positional: the adapters pick
 * entries by index, so the order here is the order users see.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import dual.direction.pindualphotoframe.R;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;

public class AssetCatalog {

	/**
	 * Lists the folder's entries, then opens each one as folder + File.separator + name and
	 * decodes it in turn. Any exception ends the loop and is swallowed, so the caller gets the
	 * bitmaps decoded up to that point, possibly an empty list, instead of an error. A file that
	 * BitmapFactory cannot decode adds null, so the list can hold nulls.
	 */
	public static ArrayList<Bitmap> loadAssetBitmaps(Activity activity, String folder) {
		ArrayList<Bitmap> arrayList = new ArrayList<Bitmap>();
		try {
			String[] assetNames = activity.getAssets().list(folder);
			for (int k = 0; k < assetNames.length; k++) {
				InputStream inputStream = activity.getAssets().open(folder + File.separator + assetNames[k]);
				arrayList.add(BitmapFactory.decodeStream(inputStream));
				inputStream.close();
			}
		} catch (Exception e) {
		}
		return arrayList;
	}

	/**
	 * Ten entries, each pairing a thumbnail drawable with its full frame drawable. Index k holds
	 * number k + 1, so index 0 is pin_thum1 with pin_frame1, and FrameAdapter shifts this by one
	 * because of its extra first row.
	 */
	public static ArrayList<FrameItem> frameItems() {
		ArrayList<FrameItem> arrayList = new ArrayList<FrameItem>();
		arrayList.add(new FrameItem(R.drawable.pin_thum1, R.drawable.pin_frame1));
		arrayList.add(new FrameItem(R.drawable.pin_thum2, R.drawable.pin_frame2));
		arrayList.add(new FrameItem(R.drawable.pin_thum3, R.drawable.pin_frame3));
		arrayList.add(new FrameItem(R.drawable.pin_thum4, R.drawable.pin_frame4));
		arrayList.add(new FrameItem(R.drawable.pin_thum5, R.drawable.pin_frame5));
		arrayList.add(new FrameItem(R.drawable.pin_thum6, R.drawable.pin_frame6));
		arrayList.add(new FrameItem(R.drawable.pin_thum7, R.drawable.pin_frame7));
		arrayList.add(new FrameItem(R.drawable.pin_thum8, R.drawable.pin_frame8));
		arrayList.add(new FrameItem(R.drawable.pin_thum9, R.drawable.pin_frame9));
		arrayList.add(new FrameItem(R.drawable.pin_thum10, R.drawable.pin_frame10));
		return arrayList;
	}

	/**
	 * Five sticker entries, each pairing a display label with one drawable.
	 */
	public static ArrayList<StickerItem> stickerItems() {
		ArrayList<StickerItem> arrayList = new ArrayList<StickerItem>();
		arrayList.add(new StickerItem("Emoji", R.drawable.pin_s_emoji));
        arrayList.add(new StickerItem("Candy", R.drawable.pin_s_candy));
		arrayList.add(new StickerItem("Love", R.drawable.pin_s_love));
		arrayList.add(new StickerItem("Flower", R.drawable.pin_s_flower));
		arrayList.add(new StickerItem("Accessory", R.drawable.pin_s_accessory));
		return arrayList;
	}

	/**
	 * Twenty-four entries, each pairing a display name with a file name that carries its own
	 * extension, either .ttf or .otf, numbered 1 to 24 in list order.
	 */
	public static ArrayList<FontItem> fontItems() {
		ArrayList<FontItem> arrayList = new ArrayList<FontItem>();
		arrayList.add(new FontItem("Akadora", "font_1.ttf"));
		arrayList.add(new FontItem("Atelas", "font_2.ttf"));
		arrayList.add(new FontItem("Beatles", "font_3.otf"));
		arrayList.add(new FontItem("Blkchry", "font_4.ttf"));
		arrayList.add(new FontItem("Corbel", "font_5.ttf"));
		arrayList.add(new FontItem("Damion", "font_6.ttf"));
		arrayList.add(new FontItem("Great Vibes", "font_7.ttf"));
		arrayList.add(new FontItem("Greenpil", "font_8.ttf"));
		arrayList.add(new FontItem("Grinched", "font_9.ttf"));
		arrayList.add(new FontItem("Indie Flower", "font_10.ttf"));
		arrayList.add(new FontItem("Libertango", "font_11.ttf"));
		arrayList.add(new FontItem("Lobster", "font_12.ttf"));
		arrayList.add(new FontItem("Niconne", "font_13.ttf"));
		arrayList.add(new FontItem("Parry Hotter", "font_14.ttf"));
		arrayList.add(new FontItem("Playball", "font_15.ttf"));
		arrayList.add(new FontItem("Strato", "font_16.ttf"));
		arrayList.add(new FontItem("Satisfy", "font_17.ttf"));
		arrayList.add(new FontItem("Laine", "font_18.ttf"));
		arrayList.add(new FontItem("Desyrel", "font_19.otf"));
		arrayList.add(new FontItem("Binz", "font_20.ttf"));
		arrayList.add(new FontItem("Blunt", "font_21.otf"));
		arrayList.add(new FontItem("Jester", "font_22.otf"));
		arrayList.add(new FontItem("Waltograph", "font_23.ttf"));
		arrayList.add(new FontItem("Windsong", "font_24.ttf"));
		return arrayList;
	}

}
