package unnamed;

import android.graphics.drawable.Drawable;

public class DrawableSticker {

	public Drawable drawable;

	public DrawableSticker(Drawable drawable) {
		this.drawable = drawable;
	}
}
