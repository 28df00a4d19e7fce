/*
 * Stand-in for the Facebook Audience Network SDK (com.facebook.ads), which no registry here serves.
 * An ad service is not rebuilt: this lets the app's ad code run and shows nothing.
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

/**
 * A banner that shows nothing, so takes no room, and reports itself loaded on loadAd().
 */
public class AdView extends View implements Ad {

	private AdListener adListener;

	public AdView(Context context, String placementId, AdSize adSize) {
		super(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(0, 0);
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	public void loadAd() {
		if (adListener != null) {
			adListener.onAdLoaded(this);
		}
	}

	public void destroy() {
		adListener = null;
	}
}
