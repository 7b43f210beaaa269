// Stand-in for the AdMob SDK's AdRequest (the ad service is not rebuilt here): takes what MainActivity sets and sends nothing.
package com.google.ads;

import java.util.Set;

/**
 * Keywords and test devices are dropped here, unlike the SDK's AdRequest.
 */
public class AdRequest {
	public void setKeywords(Set<String> keywords) {
	}

	public void addTestDevice(String device) {
	}
}
