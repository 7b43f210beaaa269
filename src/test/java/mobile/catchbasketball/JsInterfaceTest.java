/*
 * Robolectric tests of the activity's JavaScript bridge. Each test gets a fresh MainActivity from
 * Start.launch, which first resets the static sound flags and media players, so no state leaks
 * between tests. The tests then call bridge methods and check one of three things: the media
 * players, the score table read back through DbDao, or the last javascript: URL the WebView
 * loaded.
 */
package mobile.catchbasketball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import bean.RecordScore;

import db.DbDao;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JsInterfaceTest {
	private MainActivity activity;
	private JsInterface js;

	@Before
	public void launch() {
		activity = Start.launch().get();
		js = activity.js;
	}

	/**
	 * The bridge answers the page by loading a javascript: URL, so the last loaded URL is the call
	 * the page would have run.
	 */
	private String page() {
		return shadowOf(activity.webView).getLastLoadedUrl();
	}

	/** The table, best first, as score/total. */
	private static List<String> table() {
		List<String> rows = new ArrayList<String>();
		for (RecordScore record : new DbDao().getAllTopScoresToView()) {
			// The score is a double, so concatenation prints it as "6.0", not "6", which is why
			// the expected rows look that way.
			rows.add(record.getScore() + "/" + record.getTotal());
		}
		return rows;
	}

	@Test
	public void effectsPlayOnlyWhileSoundIsOn() {
		js.playSound("newBall");
		js.playSound("goal");
		assertTrue(MainActivity.playnew.isPlaying());
		assertTrue(MainActivity.playgoal.isPlaying());
		assertFalse(MainActivity.playdrop.isPlaying());
		// SOUND is a static flag that stays off for the rest of this test; Start.launch sets it
		// back to true before the next one.
		MainActivity.SOUND = false;
		js.playSound("dropBall");
		assertFalse(MainActivity.playdrop.isPlaying());
	}

	@Test
	public void finalScoreIsShownAndTheTableKeepsTheThreeBest() {
		js.setFinalScore("7", "3");
		assertEquals("javascript:displayFinalScore(4.4);", page());
		js.setFinalScore("10", "1");
		js.setFinalScore("30", "0");
		assertEquals(List.of("6.0/30", "4.4/7", "3.0/10"), table());

		// The table keeps three rows. A new result enters only if its score beats the lowest, or
		// ties it with a larger total, as the following cases assert.
		js.setFinalScore("5", "0");
		assertEquals("lower", List.of("6.0/30", "4.4/7", "3.0/10"), table());
		js.setFinalScore("5", "2");
		assertEquals("equal, smaller total", List.of("6.0/30", "4.4/7", "3.0/10"), table());
		js.setFinalScore("15", "0");
		assertEquals("equal, larger total", List.of("6.0/30", "4.4/7", "3.0/15"), table());
		js.setFinalScore("25", "0");
		assertEquals("better", List.of("6.0/30", "5.0/25", "4.4/7"), table());
	}

	@Test
	public void topScoresAreSentBestFirst() throws Exception {
		// With an empty table the call carries no argument at all, giving
		// "javascript:setScores();".
		js.getTopFinalScores();
		assertEquals("javascript:setScores();", page());

		js.setFinalScore("10", "1");
		js.setFinalScore("7", "3");
		js.getTopFinalScores();
		String url = page();
		assertTrue(url.startsWith("javascript:setScores(") && url.endsWith(");"));
		// 21 is the length of "javascript:setScores(" (11 + 10 characters) and 2 is the trailing
		// ");", so the substring is just the JSON object.
		JSONObject records = new JSONObject(url.substring(21, url.length() - 2));
		assertEquals(2, records.length());
		JSONObject best = records.getJSONObject("record0");
		assertEquals(4.4, best.getDouble("score"), 0);
		assertEquals(7, best.getInt("total"));
		assertEquals(3, best.getInt("catched"));
		// The date is text such as a two-digit day, a month word, a four-digit year and a time,
		// not the raw stored number.
		assertTrue(best.getString("date").matches("\\d\\d-\\w+-\\d{4} \\d\\d:\\d\\d:\\d\\d"));
		assertEquals(3.0, records.getJSONObject("record1").getDouble("score"), 0);
	}

	@Test
	public void stringsComeFromTheResourcesOrAreTheKey() {
		assertEquals("Play", js.getInternationalString("action_play"));
		assertEquals("Game over! Your score: 4.4",
				js.getInternationalString("game_over", new Object[] { "4.4" }));
		// An unknown key comes back as itself rather than failing.
		assertEquals("no_such_key", js.getInternationalString("no_such_key"));
		js.setInternationalString("action_info", "show");
		// The looked-up text is passed, in double quotes, to the page function whose name is
		// given.
		assertEquals("javascript:show(\"Info\");", page());
		js.setInternationalString("game_over", new Object[] { "1.0" }, "show");
		assertEquals("javascript:show(\"Game over! Your score: 1.0\");", page());
	}
}
