/*
 * Stand-in for the Facebook Audience Network SDK (com.facebook.ads), which no registry here serves.
 * An ad service is not rebuilt: this lets the app's ad code run and shows nothing.
 */
package com.facebook.ads;

public enum AdSize {
	BANNER_HEIGHT_50
}
