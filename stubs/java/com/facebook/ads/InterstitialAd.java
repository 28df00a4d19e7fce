/*
 * Stand-in for the Facebook Audience Network SDK (com.facebook.ads), which no registry here serves.
 * An ad service is not rebuilt: this lets the app's ad code run and shows nothing.
 */
package com.facebook.ads;

import android.content.Context;

/**
 * Loaded from loadAd() until the next show(); show() reports the ad displayed, then dismissed.
 */
public class InterstitialAd implements Ad {

	private InterstitialAdListener adListener;
	private boolean adLoaded;

	public InterstitialAd(Context context, String placementId) {
	}

	public void setAdListener(InterstitialAdListener adListener) {
		this.adListener = adListener;
	}

	public void loadAd() {
		adLoaded = true;
		if (adListener != null) {
			adListener.onAdLoaded(this);
		}
	}

	public boolean isAdLoaded() {
		return adLoaded;
	}

	public boolean show() {
		if (!adLoaded) {
			return false;
		}
		adLoaded = false;
		if (adListener != null) {
			adListener.onInterstitialDisplayed(this);
			adListener.onInterstitialDismissed(this);
		}
		return true;
	}

	public void destroy() {
		adLoaded = false;
		adListener = null;
	}
}
