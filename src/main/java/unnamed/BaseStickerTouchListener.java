/*
 * A base touch handler for stickers. On touch down it sets the view's touch mode to whatever value
 * the subclass returns from getTouchMode, while move and up do nothing unless a subclass overrides
 * them.
 */
package unnamed;

import android.view.MotionEvent;

import dual.direction.pindualphotoframe.PIN_sticker.PIN_StickerView;

public abstract class BaseStickerTouchListener implements StickerTouchListener {

	public abstract int getTouchMode();

	@Override
	public void onTouchDown(PIN_StickerView view, MotionEvent event) {
		view.setTouchMode(this.getTouchMode());
	}

	@Override
	public void onTouchMove(PIN_StickerView view, MotionEvent event) {
	}

	@Override
	public void onTouchUp(PIN_StickerView view, MotionEvent event) {
	}
}
