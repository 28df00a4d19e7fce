package dual.direction.pindualphotoframe.PIN_util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PIN_TouchImageView extends ImageView {

    public PIN_TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
