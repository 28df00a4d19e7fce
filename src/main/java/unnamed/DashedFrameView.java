/*
 * Draws one dashed rectangle outline, rotated about its center. setDashedRect stores the bounds
 * and the angle and restores the colour, hideBorder makes the outline transparent, and both
 * request a redraw through invalidate.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.view.View;

import dual.direction.pindualphotoframe.R;

public class DashedFrameView extends View {

	public Context context;
	public float angle = 50.0F;
	public int bottom = 100;
	public int left = 50;
	public Paint paint = new Paint();
	public int right = 100;
	public int top = 50;

	public DashedFrameView(Context context) {
		super(context);
		this.context = context;
		this.paint.setColor(this.context.getResources().getColor(R.color.colorPrimaryDark));
	}

	public void hideBorder() {
		// Fully transparent, so the rectangle is still drawn but unseen until setDashedRect sets
		// the colour again.
		this.paint.setColor(Color.TRANSPARENT);
		this.invalidate();
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Rotate around the rectangle's center (integer midpoint)
		float centerX = (this.right + this.left) / 2;
		float centerY = (this.bottom + this.top) / 2;
		canvas.translate(centerX, centerY);
		// The angle is taken as radians and turned into degrees for Canvas.rotate, so 1.5708 gives
		// about 90 degrees and the default 50.0 gives about 2865.
		canvas.rotate(this.angle * 180.0F / 3.141593F);
		canvas.translate(-centerX, -centerY);
		this.paint.setStrokeWidth(3.0F);
		this.paint.setStyle(Paint.Style.STROKE);
		// Stroke width, style and dash pattern are set again on every draw. The pattern draws a
		// 10-pixel dash, a 5-pixel gap, a 5-pixel dash and another 5-pixel gap, then repeats.
		this.paint.setPathEffect(new DashPathEffect(new float[]{10.0F, 5.0F, 5.0F, 5.0F}, 0.0F));
		canvas.drawRect(this.left, this.top, this.right, this.bottom, this.paint);
	}

	public void setDashedRect(int left, int top, int right, int bottom, float angle) {
		this.left = left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;
		this.angle = angle;
		this.paint.setColor(this.context.getResources().getColor(R.color.colorPrimaryDark));
		this.invalidate();
	}
}
