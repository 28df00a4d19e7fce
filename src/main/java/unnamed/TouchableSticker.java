/*
 * A drawable sticker that carries a type, a minimum size of 30 and x/y offsets. It passes each
 * touch down, move and up event on to an optional listener set with setTouchListener, and drops
 * the events when no listener is set.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

import dual.direction.pindualphotoframe.PIN_sticker.PIN_StickerView;

public class TouchableSticker extends DrawableSticker implements StickerTouchListener {

	public float minSize = 30.0F;
	public float offsetX;
	public float offsetY;
	public StickerTouchListener touchListener;
	/**
	 * The constructor fixes type, and no setter exists for it.
	 */
	public int type = 0;

	public TouchableSticker(Drawable drawable, int type) {
		super(drawable);
		this.type = type;
	}

	public float getMinSize() {
		return minSize;
	}

	public int getType() {
		return type;
	}

	public void setOffsetX(float offsetX) {
		this.offsetX = offsetX;
	}

	public void setOffsetY(float offsetY) {
		this.offsetY = offsetY;
	}

	public float getOffsetX() {
		return offsetX;
	}

	public float getOffsetY() {
		return offsetY;
	}

	@Override
	public void onTouchDown(PIN_StickerView view, MotionEvent event) {
		// The listener stays null until setTouchListener is called, and each of the three handlers
		// checks it the same way.
		if (this.touchListener != null) {
			this.touchListener.onTouchDown(view, event);
		}

	}

	@Override
	public void onTouchMove(PIN_StickerView view, MotionEvent event) {
		if (this.touchListener != null) {
			this.touchListener.onTouchMove(view, event);
		}

	}

	@Override
	public void onTouchUp(PIN_StickerView view, MotionEvent event) {
		if (this.touchListener != null) {
			this.touchListener.onTouchUp(view, event);
		}

	}

	public void setTouchListener(StickerTouchListener touchListener) {
		this.touchListener = touchListener;
	}
}
