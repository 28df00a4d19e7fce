/*
 * A sticker category: its name is the assets folder its pictures load from, and its thumbnail id
 * is what the strip shows.
 */
package unnamed;

public class StickerItem {

	public String name;
	public int thumbResId;

	public StickerItem(String name, int thumbResId) {
		this.name = name;
		this.thumbResId = thumbResId;
	}

	public String getName() {
		return name;
	}

	public int getThumbResId() {
		return thumbResId;
	}
}
