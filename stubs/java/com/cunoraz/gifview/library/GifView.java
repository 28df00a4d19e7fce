/*
 * Stand-in for the GifView of com.cunoraz:gifview-library, which no registry here serves: an image
 * view that shows its picture (android:src) instead of playing a gif.
 */
package com.cunoraz.gifview.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GifView extends ImageView {

	public GifView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
