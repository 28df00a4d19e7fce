/*
 * Stand-in for the Facebook Audience Network SDK (com.facebook.ads), which no registry here serves.
 * An ad service is not rebuilt: this lets the app's ad code run and shows nothing.
 */
package com.facebook.ads;

public class AdError {

	private final int errorCode;
	private final String errorMessage;

	public AdError(int errorCode, String errorMessage) {
		this.errorCode = errorCode;
		this.errorMessage = errorMessage;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public String getErrorMessage() {
		return errorMessage;
	}
}
