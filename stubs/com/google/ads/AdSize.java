// Stand-in for the AdMob SDK's AdSize (the ad service is not rebuilt here): the one size MainActivity asks for.
package com.google.ads;

public class AdSize {
	/**
	 * BANNER here carries no size, unlike the SDK's 320x50 banner.
	 */
	public static final AdSize BANNER = new AdSize();
}
