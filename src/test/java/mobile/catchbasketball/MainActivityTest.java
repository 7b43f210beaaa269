package mobile.catchbasketball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.view.WindowManager;

import com.google.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	@Test
	public void startShowsThePageTheBannerAndPlaysTheMusic() {
		MainActivity activity = Start.launch().get();
		ViewGroup placeholder = (ViewGroup) activity.findViewById(R.id.webViewPlaceholder);
		assertSame(activity.webView, placeholder.getChildAt(0));
		assertEquals("file:///android_asset/www/index.html",
				shadowOf(activity.webView).getLastLoadedUrl());
		assertSame(activity.js, shadowOf(activity.webView).getJavascriptInterface("Android"));
		ViewGroup ad = (ViewGroup) activity.findViewById(R.id.adView);
		assertTrue(ad.getChildAt(0) instanceof AdView);
		assertTrue(MainActivity.player.isPlaying());
		assertTrue((activity.getWindow().getAttributes().flags
				& WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
	}
}
