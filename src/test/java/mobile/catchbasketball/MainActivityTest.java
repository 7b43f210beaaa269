/*
 * Robolectric tests of the activity itself: what launch shows, the options menu, how the
 * background music follows the sound toggle, the game state and the lifecycle, and that the
 * WebView survives rotation and recreation. Every test launches through Start.launch, so the
 * static players and flags start from the same state. The shadow WebView's last loaded URL shows
 * what the page was told.
 */
package mobile.catchbasketball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.Configuration;
import android.util.Log;
import android.view.Menu;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.google.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * Last URL the WebView loaded, either the page itself or a javascript: call into it.
	 */
	private static String page(MainActivity activity) {
		return shadowOf(activity.webView).getLastLoadedUrl();
	}

	/**
	 * Checks that the WebView is the placeholder's first child and that the ad container holds an
	 * AdView banner.
	 */
	private static void assertShown(MainActivity activity) {
		ViewGroup placeholder = activity.findViewById(R.id.webViewPlaceholder);
		assertSame(activity.webView, placeholder.getChildAt(0));
		ViewGroup ad = activity.findViewById(R.id.adView);
		assertTrue(ad.getChildAt(0) instanceof AdView);
	}

	@Test
	public void startShowsThePageTheBannerAndPlaysTheMusic() {
		MainActivity activity = Start.launch().get();
		assertShown(activity);
		assertEquals("file:///android_asset/www/index.html", page(activity));
		// The page reaches the bridge through the name "Android".
		assertSame(activity.js, shadowOf(activity.webView).getJavascriptInterface("Android"));
		assertTrue(MainActivity.player.isPlaying());
		// Screen-on is a window flag, so it is tested with a bit mask.
		assertTrue((activity.getWindow().getAttributes().flags
				& WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
	}

	@Test
	public void menuOffersTheSoundToggleThatFitsAndSendsItsCallsToThePage() {
		MainActivity activity = Start.launch().get();
		Menu menu = Start.menu(activity);
		// Five items are shown because only one of sound_off and sound_on appears at a time.
		assertEquals(5, menu.size());
		assertEquals("Sound off", menu.findItem(R.id.sound_off).getTitle());
		shadowOf(activity).clickMenuItem(R.id.sound_off);
		// The menu is built again after the click, since onPrepareOptionsMenu picks the toggle
		// from the current state.
		menu = Start.menu(activity);
		assertEquals(null, menu.findItem(R.id.sound_off));
		assertEquals("Sound on", menu.findItem(R.id.sound_on).getTitle());

		shadowOf(activity).clickMenuItem(R.id.menu_play);
		assertEquals("javascript:play()", page(activity));
		shadowOf(activity).clickMenuItem(R.id.menu_scores);
		assertEquals("javascript:scores()", page(activity));
		shadowOf(activity).clickMenuItem(R.id.menu_info);
		assertEquals("javascript:info()", page(activity));
	}

	@Test
	public void musicFollowsTheSoundToggleAndTheGame() {
		MainActivity activity = Start.launch().get();
		shadowOf(activity).clickMenuItem(R.id.sound_off);
		assertFalse(MainActivity.player.isPlaying());
		shadowOf(activity).clickMenuItem(R.id.sound_on);
		assertTrue(MainActivity.player.isPlaying());

		// Starting a game stops the music, and toggling the sound off and on during a game does
		// not bring it back until gameover.
		activity.js.startgame();
		assertFalse(MainActivity.player.isPlaying());
		shadowOf(activity).clickMenuItem(R.id.sound_off);
		shadowOf(activity).clickMenuItem(R.id.sound_on);
		assertFalse("no music during a game", MainActivity.player.isPlaying());
		activity.js.gameover();
		assertTrue(MainActivity.player.isPlaying());

		activity.js.startgame();
		// Opening the scores during a game counts as leaving it, so the music resumes.
		shadowOf(activity).clickMenuItem(R.id.menu_scores);
		assertTrue("scores end the game", MainActivity.player.isPlaying());
	}

	@Test
	public void lifecycleDrivesTheMusicAndKeepsTheWebViewThroughRotationAndRecreation() {
		ActivityController<MainActivity> controller = Start.launch();
		MainActivity activity = controller.get();
		controller.pause();
		assertFalse(MainActivity.player.isPlaying());
		controller.resume();
		assertTrue(MainActivity.player.isPlaying());
		shadowOf(activity).clickMenuItem(R.id.sound_off);
		// A full stop and restart keeps the mute; resume must not start the music while sound is
		// off.
		controller.pause().stop().restart().start().resume();
		assertFalse("muted on return", MainActivity.player.isPlaying());
		shadowOf(activity).clickMenuItem(R.id.sound_on);
		activity.js.startgame();
		controller.pause().stop().restart().start().resume();
		assertFalse("no music on return to a game", MainActivity.player.isPlaying());
		activity.js.gameover();

		ViewGroup placeholder = activity.findViewById(R.id.webViewPlaceholder);
		Configuration rotated = new Configuration(activity.getResources().getConfiguration());
		rotated.orientation = Configuration.ORIENTATION_LANDSCAPE;
		// The activity handles this change itself: it is the same instance afterwards, but the
		// layout is rebuilt with a new placeholder, and the existing WebView must be moved into
		// it.
		controller.configurationChange(rotated);
		assertSame(activity, controller.get());
		assertTrue(placeholder != activity.findViewById(R.id.webViewPlaceholder));
		assertShown(activity);
		assertEquals("file:///android_asset/www/index.html", page(activity));

		// Recreation builds a new activity. The music must load again without any error being
		// logged under the MainActivity tag.
		controller.recreate();
		assertShown(controller.get());
		assertTrue("music loaded again", MainActivity.player.isPlaying());
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MainActivity")) {
			assertFalse(item.msg, item.type == Log.ERROR);
		}
		assertEquals("file:///android_asset/www/index.html", page(controller.get()));

		// Destroying the activity leaves the music player in the stopped state.
		controller.pause().stop().destroy();
		assertEquals(ShadowMediaPlayer.State.STOPPED, shadowOf(MainActivity.player).getState());
	}
}
