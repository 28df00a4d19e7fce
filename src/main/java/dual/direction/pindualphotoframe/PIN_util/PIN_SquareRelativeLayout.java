/*
 * A RelativeLayout that measures itself square. It passes the width spec as both the width and the
 * height spec, so the height follows the width and the height spec it was given is ignored. The
 * three constructors only forward to the matching RelativeLayout constructors.
 */
package dual.direction.pindualphotoframe.PIN_util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class PIN_SquareRelativeLayout extends RelativeLayout {

	public PIN_SquareRelativeLayout(Context context) {
        super(context);
    }

    // Uses the width spec for both dimensions to keep the layout square
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

    public PIN_SquareRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PIN_SquareRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
