package mobile.catchbasketball;

import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.view.Menu;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The start: runs MainActivity in Robolectric, its host, as a phone would
 * (create, start, resume), with the log on standard output, and prints the
 * URL the WebView loaded and the titles of the options menu. Not a test.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	public static void main(String[] args) {
		// Exits with 0 only if the start test passes.
		System.exit(JUnitCore.runClasses(Start.class).wasSuccessful() ? 0 : 1);
	}

	/**
	 * A new process launching MainActivity; each sound gets a length for
	 * Robolectric's MediaPlayer, which keeps to the real one's state rules.
	 */
	static ActivityController<MainActivity> launch() {
		// Every data source gets a length of 1000 ms and no preparation delay.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		// These statics outlive an activity within one JVM, so each launch starts from sound on,
		// no game and fresh players.
		MainActivity.SOUND = true;
		MainActivity.PLAYING = false;
		MainActivity.player = new MediaPlayer();
		MainActivity.playnew = new MediaPlayer();
		MainActivity.playgoal = new MediaPlayer();
		MainActivity.playdrop = new MediaPlayer();
		for (MediaPlayer player : new MediaPlayer[] { MainActivity.player, MainActivity.playnew,
				MainActivity.playgoal, MainActivity.playdrop }) {
			// Calls made in a wrong player state act as on a device, not as the shadow's default.
			shadowOf(player).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
		}
		// setup runs create, start and resume, as a phone would.
		return Robolectric.buildActivity(MainActivity.class).setup();
	}

	/** The options menu as it is shown. */
	static Menu menu(MainActivity activity) {
		Menu menu = new RoboMenu(activity);
		// Both calls are made, as the system does before showing the menu, so onPrepareOptionsMenu
		// can hide one toggle.
		activity.onCreateOptionsMenu(menu);
		activity.onPrepareOptionsMenu(menu);
		return menu;
	}

	@Test
	public void start() {
		ShadowLog.stream = System.out;
		MainActivity activity = launch().get();
		System.out.println("WebView loaded " + shadowOf(activity.webView).getLastLoadedUrl());
		Menu menu = menu(activity);
		for (int i = 0; i < menu.size(); i++) {
			System.out.println("Menu: " + menu.getItem(i).getTitle());
		}
	}
}
