package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;

/**
 * A sticker drawn from a drawable through its own matrix, which places, scales and turns it.
 */
public class DrawableSticker {

	public Drawable drawable;
	public Matrix matrix = new Matrix();

	public DrawableSticker(Drawable drawable) {
		this.drawable = drawable;
		drawable.setBounds(0, 0, getWidth(), getHeight());
	}

	public int getWidth() {
		return drawable.getIntrinsicWidth();
	}

	public int getHeight() {
		return drawable.getIntrinsicHeight();
	}

	public void draw(Canvas canvas) {
		canvas.save();
		canvas.concat(matrix);
		drawable.draw(canvas);
		canvas.restore();
	}

	/**
	 * Where a point of the drawable lands on the view.
	 */
	public float[] mapPoint(float x, float y) {
		float[] point = {x, y};
		matrix.mapPoints(point);
		return point;
	}

	public boolean contains(float x, float y) {
		Matrix inverse = new Matrix();
		matrix.invert(inverse);
		float[] point = {x, y};
		inverse.mapPoints(point);
		return point[0] >= 0 && point[0] <= getWidth() && point[1] >= 0 && point[1] <= getHeight();
	}

	public float getScale() {
		float[] values = new float[9];
		matrix.getValues(values);
		return (float) Math.hypot(values[Matrix.MSCALE_X], values[Matrix.MSKEW_Y]);
	}

	/**
	 * The turn in radians.
	 */
	public float getAngle() {
		float[] values = new float[9];
		matrix.getValues(values);
		return (float) Math.atan2(values[Matrix.MSKEW_Y], values[Matrix.MSCALE_X]);
	}
}
