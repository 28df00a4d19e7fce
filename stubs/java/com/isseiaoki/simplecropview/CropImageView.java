/*
 * Stand-in for the CropImageView of com.isseiaoki:simplecropview, which no registry here serves: a
 * small working replacement with only the members the crop screen calls. It holds the bitmap, turns
 * it by the given steps, draws the crop frame of the chosen mode over it (the largest centred frame
 * of that ratio) and crops the real pixels inside that frame.
 */
package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CropImageView extends ImageView {

	public enum CropMode {
		FIT_IMAGE, RATIO_4_3, RATIO_3_4, SQUARE, RATIO_16_9, RATIO_9_16, FREE, CUSTOM, CIRCLE
	}

	public enum RotateDegrees {
		ROTATE_90D(90), ROTATE_M90D(-90);

		private final int degrees;

		RotateDegrees(int degrees) {
			this.degrees = degrees;
		}
	}

	private Bitmap bitmap;
	private CropMode cropMode = CropMode.FREE;
	private int customRatioX = 1;
	private int customRatioY = 1;
	private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public CropImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.FIT_CENTER);
		framePaint.setStyle(Paint.Style.STROKE);
		framePaint.setStrokeWidth(4.0F);
		framePaint.setColor(Color.WHITE);
	}

	@Override
	public void setImageBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
		super.setImageBitmap(bitmap);
	}

	public void setCropMode(CropMode cropMode) {
		this.cropMode = cropMode;
		invalidate();
	}

	public void setCustomRatio(int ratioX, int ratioY) {
		customRatioX = ratioX;
		customRatioY = ratioY;
		setCropMode(CropMode.CUSTOM);
	}

	public void rotateImage(RotateDegrees degrees) {
		if (bitmap == null) {
			return;
		}
		Matrix matrix = new Matrix();
		matrix.postRotate(degrees.degrees);
		setImageBitmap(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true));
	}

	public Bitmap getCroppedBitmap() {
		if (bitmap == null) {
			return null;
		}
		Rect frame = frameRect();
		Bitmap cropped = Bitmap.createBitmap(bitmap, frame.left, frame.top, frame.width(), frame.height());
		if (cropMode != CropMode.CIRCLE) {
			return cropped;
		}
		Bitmap circle = Bitmap.createBitmap(frame.width(), frame.height(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(circle);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		canvas.drawOval(new RectF(0, 0, frame.width(), frame.height()), paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(cropped, 0, 0, paint);
		return circle;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (bitmap == null) {
			return;
		}
		RectF frame = new RectF(frameRect());
		getImageMatrix().mapRect(frame);
		frame.offset(getPaddingLeft(), getPaddingTop());
		if (cropMode == CropMode.CIRCLE) {
			canvas.drawOval(frame, framePaint);
		} else {
			canvas.drawRect(frame, framePaint);
		}
	}

	/**
	 * The frame in the bitmap's pixels: FREE and FIT_IMAGE take the whole image, the other modes the
	 * largest centred rectangle of their ratio.
	 */
	private Rect frameRect() {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int ratioX = width;
		int ratioY = height;
		switch (cropMode) {
			case SQUARE:
			case CIRCLE:
				ratioX = 1;
				ratioY = 1;
				break;
			case RATIO_4_3:
				ratioX = 4;
				ratioY = 3;
				break;
			case RATIO_3_4:
				ratioX = 3;
				ratioY = 4;
				break;
			case RATIO_16_9:
				ratioX = 16;
				ratioY = 9;
				break;
			case RATIO_9_16:
				ratioX = 9;
				ratioY = 16;
				break;
			case CUSTOM:
				ratioX = customRatioX;
				ratioY = customRatioY;
				break;
			default:
				break;
		}
		int frameWidth = width;
		int frameHeight = height;
		if ((long) width * ratioY > (long) height * ratioX) {
			frameWidth = (int) ((long) height * ratioX / ratioY);
		} else {
			frameHeight = (int) ((long) width * ratioY / ratioX);
		}
		int left = (width - frameWidth) / 2;
		int top = (height - frameHeight) / 2;
		return new Rect(left, top, left + frameWidth, top + frameHeight);
	}
}
