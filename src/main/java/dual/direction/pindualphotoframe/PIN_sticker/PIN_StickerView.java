package dual.direction.pindualphotoframe.PIN_sticker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class PIN_StickerView extends FrameLayout {

    public int touchMode;

    public PIN_StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTouchMode(int touchMode) {
        this.touchMode = touchMode;
    }
}
