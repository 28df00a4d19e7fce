/*
 * Pairs a thumbnail drawable id with the full frame drawable id that the maker lays over the
 * slots.
 */
package unnamed;

public class FrameItem {

	public int thumbResId;
	public int frameResId;

	public FrameItem(int thumbResId, int frameResId) {
		this.thumbResId = thumbResId;
		this.frameResId = frameResId;
	}

	public int getThumbResId() {
		return thumbResId;
	}

	public int getFrameResId() {
		return frameResId;
	}
}
