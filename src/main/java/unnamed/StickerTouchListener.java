/*
 * The three stages of a touch on an icon, each given the sticker view and the event.
 */
package unnamed;

import android.view.MotionEvent;

import dual.direction.pindualphotoframe.PIN_sticker.PIN_StickerView;

public interface StickerTouchListener {

	void onTouchDown(PIN_StickerView view, MotionEvent event);

	void onTouchMove(PIN_StickerView view, MotionEvent event);

	void onTouchUp(PIN_StickerView view, MotionEvent event);
}
