/*
 * Keeps its own matrix, which pinches and one-finger drags change. The view shows the picture
 * fitted until the first touch, which copies the fitted placement into the matrix and switches to
 * matrix scaling so the picture does not jump. Every event goes to the scale detector.
 */
package dual.direction.pindualphotoframe.PIN_util;

import android.content.Context;
import android.graphics.Matrix;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * The album's preview: the picture fits the view, a pinch zooms it and a drag moves it.
 */
public class PIN_TouchImageView extends ImageView {

    public Matrix matrix = new Matrix();
    public ScaleGestureDetector scaleDetector;
    public float lastX;
    public float lastY;

    public PIN_TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The factor is the change since the previous scale event, so successive postScale
                // calls compound about the fingers' focus.
                matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                setImageMatrix(matrix);
                return true;
            }
        });
    }

    /**
     * A new picture starts fitted again.
     */
    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        setScaleType(ScaleType.FIT_CENTER);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getScaleType() != ScaleType.MATRIX) {
            matrix.set(getImageMatrix());
            setScaleType(ScaleType.MATRIX);
        }
        scaleDetector.onTouchEvent(event);
        // The pointer that stays after another lifts leads the drag from where it is.
        int pointer = event.getActionMasked() == MotionEvent.ACTION_POINTER_UP && event.getActionIndex() == 0 ? 1 : 0;
        // Drags only with one pointer and no pinch in progress, so the fingers of a pinch do not
        // also move the picture.
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && event.getPointerCount() == 1 && !scaleDetector.isInProgress()) {
            matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
            setImageMatrix(matrix);
        }
        // Saved on every event, the down included, so each move translates by its distance from
        // the last event.
        lastX = event.getX(pointer);
        lastY = event.getY(pointer);
        return true;
    }
}
