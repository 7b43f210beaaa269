/*
 * Bridges the web page's JavaScript to native code: the page calls the annotated methods on the
 * object the activity registers, and results go back by running JavaScript in the same WebView
 * through sendJavascript. It looks up localized strings, plays effects and pauses or resumes
 * background music through the activity's static players and flags, and stores and reports scores
 * through DbDao. Calls from the page arrive off the UI thread, which is why WebView work is posted
 * with runOnUiThread.
 */
package mobile.catchbasketball;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import bean.RecordScore;

import db.DbDao;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

public class JsInterface {
	String TAG = "JsInterface";
	Activity context = null;
	WebView webView = null;
	static boolean cameraOk = false;

	public JsInterface(Activity context, WebView webView) {
		this.context = context;
		this.webView = webView;
	}

	@JavascriptInterface
	public String getInternationalString(String key) {
		// Starts as the key so a missing resource yields the key itself: getIdentifier returns 0
		// for an unknown name, getString then throws, and the catch keeps this value.
		String retval = key;

		try {
			int resourceId = context.getResources().getIdentifier(key, "string",
					"mobile.catchbasketball");
			Log.d(TAG, "Retreived ID(" + resourceId + ")");

			retval = context.getString(resourceId);
			Log.d(TAG, "Retreived retval(" + retval + ")");
		} catch (Exception e) {
			Log.e(TAG, "Error retreiving key(" + key + ") ", e);
		}
		return retval;
	}

	@JavascriptInterface
	public String getInternationalString(String key, Object params[]) {
		String retval = key;

		try {
			int resourceId = context.getResources().getIdentifier(key, "string",
					"mobile.catchbasketball");
			Log.d(TAG, "Retreived ID(" + resourceId + ")");

			retval = context.getString(resourceId, params);
			Log.d(TAG, "Retreived retval(" + retval + ")");
		} catch (Exception e) {
			Log.e(TAG, "Error retreiving key(" + key + ") ", e);
		}
		return retval;
	}

	@JavascriptInterface
	public void setInternationalString(String key, String callback) {
		String value = getInternationalString(key);
		// Calls the named page function with the value as a double-quoted literal, e.g. callback
		// show and value Score run show("Score");.
		sendJavascript(callback + "(\"" + value + "\");");
	}

	@JavascriptInterface
	public void setInternationalString(String key, Object params[], String callback) {
		String value = getInternationalString(key, params);
		sendJavascript(callback + "(\"" + value + "\");");
	}

	@JavascriptInterface
	public void playSound(String mode) {
		// Does nothing while sound is off; a mode other than goal, newBall or dropBall plays
		// nothing.
		if (MainActivity.SOUND) {
			try {
				if (mode.equals("goal")) {
					MainActivity.playgoal.start();
				} else {
					if (mode.equals("newBall")) {
						MainActivity.playnew.start();
					} else {
						if (mode.equals("dropBall")) {
							MainActivity.playdrop.start();
						}
					}
				}
			} catch (Exception e) {

				e.printStackTrace();
			}
		}
	}

	private void play(final AssetFileDescriptor desc) {
		// Skipped once the activity is finishing; otherwise a new non-looping player is built on
		// the UI thread and the descriptor is closed once its data source is set.
		if (!context.isFinishing()) {
			context.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					try {
						MediaPlayer player = new MediaPlayer();
						player.setDataSource(desc.getFileDescriptor(),
								desc.getStartOffset(), desc.getLength());
						desc.close();

						player.prepare();
						player.setVolume(1f, 1f);
						player.setLooping(false);
						player.start();

					} catch (Exception e) {
						e.printStackTrace();

					}
				}
			});
		}
	}

	@JavascriptInterface
	public void startgame() {
		MainActivity.PLAYING = true;
		// Music is paused for the length of a game; PLAYING keeps the activity's lifecycle
		// callbacks from restarting it.
		MainActivity.player.pause();
	}

	@JavascriptInterface
	public void gameover() {
		MainActivity.PLAYING = false;
		if (MainActivity.SOUND) {
			MainActivity.player.start();
		}
	}

	@JavascriptInterface
	public void setFinalScore(String total, String catturate) {
		// Score is total divided by 5 plus the caught count, rounded to two decimals: total 13 and
		// catturate 4 give 2.6 + 4 = 6.6. Both strings must parse as integers or this throws
		// before anything is stored.
		double score = Integer.parseInt(total) / 5.0 + Integer.parseInt(catturate);
		score = Math.round(score * 100) / 100d;
		try {

			DbDao dao = new DbDao();
			ArrayList<RecordScore> topScores = dao.getAllTopScores();
			// With fewer than three rows the result is always added. Otherwise only the weakest
			// row is replaced, and only if the new score is higher, or equal with a higher total,
			// so the row count stays the same.
			if ((topScores == null) || (topScores.size() < 3)) {
				// < di 3, ovvero non ha raggiunto i tre risultati in tabella
				RecordScore record = new RecordScore();
				record.setTotal(Integer.parseInt(total));
				record.setCatched(Integer.parseInt(catturate));
				record.setScore(score);
				record.setDategame(System.currentTimeMillis());
				dao.insertRecordScore(record);
			} else {
				// >= di 3
				// risultato maggiore del primo in tabella
				RecordScore record = topScores.get(0);
				if (score > record.getScore()) {
					dao.deleteRecordScore(record.getId());
					record = new RecordScore();
					record.setTotal(Integer.parseInt(total));
					record.setCatched(Integer.parseInt(catturate));
					record.setScore(score);
					record.setDategame(System.currentTimeMillis());
					dao.insertRecordScore(record);
				} else {
					if (score == record.getScore()) {
						if (Integer.parseInt(total) > record.getTotal()) {
							dao.deleteRecordScore(record.getId());
							record = new RecordScore();
							record.setTotal(Integer.parseInt(total));
							record.setCatched(Integer.parseInt(catturate));
							record.setScore(score);
							record.setDategame(System.currentTimeMillis());
							dao.insertRecordScore(record);
						}
					}
				}
			}
		} catch (Exception e) {
		}

		// Sent whether or not storing succeeded.
		sendJavascript("displayFinalScore(" + score + ");");
	}

	@JavascriptInterface
	public void getTopFinalScores() {

		String retval = "";
		try {
			DbDao dao = new DbDao();
			ArrayList<RecordScore> topScores = dao.getAllTopScoresToView();
			// With no stored rows retval stays empty and the page receives setScores();. Otherwise
			// keys record0, record1 and so on carry each row's position in best-first order.
			if ((topScores != null) && (topScores.size() > 0)) {
				SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss",
						Locale.getDefault());
				JSONObject jsonObjList = new JSONObject();
				for (int i = 0; i < topScores.size(); i++) {
					JSONObject jsonObj = new JSONObject();
					RecordScore record = topScores.get(i);
					jsonObj.put("date", sdf.format(new Date(record.getDategame())));
					jsonObj.put("total", record.getTotal());
					jsonObj.put("catched", record.getCatched());
					jsonObj.put("score", record.getScore());
					jsonObjList.put("record" + i, jsonObj);
				}
				retval = jsonObjList.toString();
			}
		} catch (Exception e) {
		}
		sendJavascript("setScores(" + retval + ");");
	}

	public void sendJavascript(final String javascript) {
		final String webUrl = "javascript:" + javascript;
		if (!context.isFinishing()) {
			context.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Log.d(TAG, "sendJavascript (" + webUrl + ")");
					webView.loadUrl(webUrl);
				}
			});
		}
	}

	@JavascriptInterface
	public void exit() {
		System.exit(0);
	}
}
