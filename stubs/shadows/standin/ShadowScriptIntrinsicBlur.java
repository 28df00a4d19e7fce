/*
 * Stand-in for the phone's RenderScript blur, a Robolectric shadow listed in robolectric.properties:
 * Robolectric computes nothing for RenderScript, so this blurs the input allocation's bitmap by the
 * radius (a Gaussian of sigma radius * 0.4, as RenderScript's) into the output allocation's bitmap.
 */
package standin;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.renderscript.Allocation;
import android.renderscript.ScriptIntrinsicBlur;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

@Implements(ScriptIntrinsicBlur.class)
public class ShadowScriptIntrinsicBlur {

	private Allocation input;
	private float radius = 5.0F;

	@Implementation
	protected void setInput(Allocation input) {
		this.input = input;
	}

	@Implementation
	protected void setRadius(float radius) {
		this.radius = radius;
	}

	@Implementation
	protected void forEach(Allocation output) {
		Bitmap in = ReflectionHelpers.getField(input, "mBitmap");
		Bitmap out = ReflectionHelpers.getField(output, "mBitmap");
		int width = in.getWidth();
		int height = in.getHeight();
		int reach = (int) Math.ceil(radius);
		float sigma = radius * 0.4F;
		float[] weights = new float[2 * reach + 1];
		float total = 0;
		for (int k = -reach; k <= reach; k++) {
			weights[k + reach] = (float) Math.exp(-k * k / (2 * sigma * sigma));
			total += weights[k + reach];
		}
		int[] pixels = new int[width * height];
		in.getPixels(pixels, 0, width, 0, 0, width, height);
		pixels = pass(pass(pixels, width, height, weights, total, 1, width), width, height, weights, total, width, height);
		out.setPixels(pixels, 0, width, 0, 0, width, height);
	}

	/**
	 * One direction of the blur: step 1 along rows (length the width), step width along columns.
	 */
	private static int[] pass(int[] pixels, int width, int height, float[] weights, float total, int step, int length) {
		int reach = weights.length / 2;
		int[] result = new int[pixels.length];
		for (int i = 0; i < pixels.length; i++) {
			int position = step == 1 ? i % width : i / width;
			float[] sum = new float[4];
			for (int k = -reach; k <= reach; k++) {
				int offset = Math.max(0, Math.min(length - 1, position + k)) - position;
				int color = pixels[i + offset * step];
				float weight = weights[k + reach];
				sum[0] += weight * Color.alpha(color);
				sum[1] += weight * Color.red(color);
				sum[2] += weight * Color.green(color);
				sum[3] += weight * Color.blue(color);
			}
			result[i] = Color.argb(Math.round(sum[0] / total), Math.round(sum[1] / total), Math.round(sum[2] / total), Math.round(sum[3] / total));
		}
		return result;
	}
}
