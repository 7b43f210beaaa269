// Stand-in for the AdMob SDK's AdView (the ad service is not rebuilt here): a plain, empty banner view; no network.
package com.google.ads;

import android.app.Activity;
import android.widget.RelativeLayout;

public class AdView extends RelativeLayout {
	/**
	 * Size and unit id are ignored, and loadAd fetches nothing, unlike the SDK.
	 */
	public AdView(Activity activity, AdSize size, String adUnitId) {
		super(activity);
	}

	public void loadAd(AdRequest request) {
	}
}
