/*
 * Hosts the game: a WebView loads the bundled HTML page and exposes a JsInterface to it as
 * Android, while a banner ad fills its own layout slot. Four static MediaPlayers and the SOUND and
 * PLAYING flags are shared with JsInterface; background music plays only when sound is on and no
 * game is running, and lifecycle callbacks and menu actions start or pause it by that rule. On
 * configuration changes the WebView is detached and re-added rather than rebuilt, and its state is
 * saved and restored across activity recreation.
 */
package mobile.catchbasketball;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import db.DbHelper;

import java.util.HashSet;
import java.util.Set;

public class MainActivity extends Activity {
	String TAG = "MainActivity";

	JsInterface js;
	WebView webView;
	protected FrameLayout webViewPlaceholder;
	/**
	 * API level as a number, used to gate Honeycomb-only calls.
	 */
	int version = Integer.valueOf(Build.VERSION.SDK);
	private static AdView adView;
	private static final String AdMob_Ad_Unit = "YOUR_ADMOB_AD_UNIT_ID";

	// musiche
	public static boolean SOUND = true;
	public static boolean PLAYING = false;
	/**
	 * Static so JsInterface can reach the players directly.
	 */
	public static MediaPlayer player = new MediaPlayer();
	public static MediaPlayer playnew = new MediaPlayer();
	public static MediaPlayer playgoal = new MediaPlayer();
	public static MediaPlayer playdrop = new MediaPlayer();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d(TAG, "onCreate");

		setContentView(R.layout.activity_main);
		doAdMob();
		// dismiss the keyguard and keep the screen on
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// With saved state the UI is built in onRestoreInstanceState instead, which also restores
		// the WebView.
		if (savedInstanceState == null) {
			try {
				initUI();
			} catch (Exception e) {
				Log.e(TAG, "onCreate Error exit app", e);
				System.exit(0);
			}
		}

		// Registers the helper instance that every DbDao reads; scores can't be stored or read
		// before this runs.
		new DbHelper(this);
		// registro le musiche
		try {
			AssetFileDescriptor desc = getAssets().openFd(
					"www/sounds/Elin_pelin_-_play_the_game.mp3");
			AssetFileDescriptor descnew = getAssets().openFd("www/sounds/new.mp3");
			AssetFileDescriptor descgoal = getAssets().openFd(
					"www/sounds/goal.mp3");
			AssetFileDescriptor descdrop = getAssets().openFd(
					"www/sounds/drop.mp3");
			// reset returns each player to idle so setDataSource is allowed again; onDestroy stops
			// the background player, and a stopped player must be prepared again before start.
			player.reset();
			player.setDataSource(desc.getFileDescriptor(), desc.getStartOffset(),
					desc.getLength());
			desc.close();

			player.prepare();
			player.setVolume(1f, 1f);
			// Only the background track loops; each effect plays once per start.
			player.setLooping(true);
			playnew.reset();
			playgoal.reset();
			playdrop.reset();
			playnew.setDataSource(descnew.getFileDescriptor(),
					descnew.getStartOffset(), descnew.getLength());
			playgoal.setDataSource(descgoal.getFileDescriptor(),
					descgoal.getStartOffset(), descgoal.getLength());
			playdrop.setDataSource(descdrop.getFileDescriptor(),
					descdrop.getStartOffset(), descdrop.getLength());
			descnew.close();
			descgoal.close();
			descdrop.close();
			playnew.prepare();
			playnew.setVolume(1f, 1f);
			playnew.setLooping(false);
			playgoal.prepare();
			playgoal.setVolume(1f, 1f);
			playgoal.setLooping(false);
			playdrop.prepare();
			playdrop.setVolume(1f, 1f);
			playdrop.setLooping(false);

		} catch (Exception e) {
			// A failure is only logged, so the game runs on without some or all sounds.
			Log.e(TAG, "onCreate Error loading music", e);
		}

	}

	@SuppressLint({ "NewApi", "InlinedApi" })
	protected void initUI() {
		webViewPlaceholder = findViewById(R.id.webViewPlaceholder);

		// Created once per activity instance and reused on later calls, which keeps the loaded
		// page and its game state.
		if (webView == null) {
			webView = new WebView(this);
			if (version >= Build.VERSION_CODES.HONEYCOMB) {
				webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
			}
			webView.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));

			webView.setWebChromeClient(new WebChromeClient());
			webView.setWebViewClient(new WebViewClient() {

				@Override
				public void onPageFinished(WebView view, String url) {
					setTitle("twitter @example_author");
				}
			});

			// hide scroll bars
			webView.setVerticalScrollBarEnabled(false);
			webView.setHorizontalScrollBarEnabled(false);

			WebSettings webSettings = webView.getSettings();

			webSettings.setJavaScriptEnabled(true);
			webSettings.setLoadsImagesAutomatically(true);
			webSettings.setDomStorageEnabled(true);

			// disable zoom
			webSettings.setBuiltInZoomControls(false);

			webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
			webSettings.setPluginsEnabled(true);
			webSettings.setSupportZoom(false);
			webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
			webSettings.setPluginState(WebSettings.PluginState.ON);
			webSettings.setSupportMultipleWindows(true);
			webSettings.setUseWideViewPort(true);
			webSettings.setLoadWithOverviewMode(true);

			js = new JsInterface(this, webView);

			// The page reaches JsInterface methods through the global object Android, e.g.
			// Android.playSound('goal').
			webView.addJavascriptInterface(js, "Android");

			webView.loadUrl("file:///android_asset/www/index.html");
		}

		// Added on every call, so the WebView must first be detached from any previous parent, as
		// onConfigurationChanged does; a view can have only one parent.
		webViewPlaceholder.addView(webView);
	}

	@Override
	public void onStart() {
		super.onStart();
		Log.d(TAG, "onStart");
		// Music starts only with sound on and no game running, matching onResume.
		if (SOUND && !PLAYING)
			player.start();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		Log.d(TAG, "onSaveInstanceState");
		webView.saveState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		Log.d(TAG, "onRestoreInstanceState");
		if (webView == null) {
			initUI();
		}
		webView.restoreState(savedInstanceState);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		if (webView != null) {
			// Detached before setContentView replaces the layout, so initUI can attach the same
			// WebView to the new placeholder.
			webViewPlaceholder.removeView(webView);
		}
		super.onConfigurationChanged(newConfig);
		Log.d(TAG, "onConfigurationChanged");
		setContentView(R.layout.activity_main);
		doAdMob();
		// webView is not null here, so initUI only reattaches it and the running page is kept.
		initUI();
	}

	/**
	 * Builds a keyword-tagged banner ad and adds it to the adView slot of the current layout;
	 * errors are printed and the game goes on without the ad.
	 */
	public void doAdMob() {
		try {
			adView = new AdView(this, AdSize.BANNER, AdMob_Ad_Unit);
			adView.setBackgroundColor(Color.WHITE);
			RelativeLayout layout = findViewById(R.id.adView);
			adView.setGravity(Gravity.BOTTOM);
			layout.addView(adView);
			AdRequest request = new AdRequest();
			Set<String> set = new HashSet<String>();
			set.add("Games");
			set.add("NBA");
			set.add("Basket");
			set.add("Soccer");
			set.add("Baseball");
			set.add("Travel");
			set.add("Cricket");
			set.add("Golf");
			set.add("Video Games");
			set.add("kids");
			set.add("War Games");
			request.setKeywords(set);

			request.addTestDevice("YOUR_ADMOB_AD_UNIT_ID");
			adView.loadAd(request);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	/**
	 * Rebuilds the menu, showing the sound toggle that fits the current
	 * sound state
	 * */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Cleared each time so exactly one of the two sound items is present.
		menu.clear();
		menu.add(0, R.id.menu_play, 0, R.string.action_play);
		if (SOUND)
			menu.add(1, R.id.sound_off, 0, R.string.action_soundoff);
		else
			menu.add(1, R.id.sound_on, 0, R.string.action_soundon);

		menu.add(2, R.id.menu_scores, 1, R.string.action_score);
		menu.add(3, R.id.menu_info, 2, R.string.action_info);
		menu.add(4, R.id.menu_exit, 3, R.string.action_exit);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {

		case R.id.menu_play:
			// new game
			js.sendJavascript("play()");
			return true;
		case R.id.sound_on:
			// sound on
			SOUND = true;
			// Turning sound on mid-game leaves the music paused until gameover.
			if (!PLAYING)
				player.start();
			return true;
		case R.id.sound_off:
			// sound off
			SOUND = false;
			player.pause();
			return true;
		// With sound on, opening scores or info counts as leaving the game, so PLAYING is cleared
		// and music resumes.
		case R.id.menu_scores:
			// scores
			if (SOUND) {
				PLAYING = false;
				player.start();
			}
			js.sendJavascript("scores()");
			return true;
		case R.id.menu_info:
			// info
			js.sendJavascript("info()");
			if (SOUND) {
				PLAYING = false;
				player.start();
			}
			return true;
		case R.id.menu_exit:
			// Exit game
			System.exit(-1);
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.d(TAG, "onResume");
		// musica
		if (SOUND && !PLAYING)
			player.start();
	}

	@Override
	protected void onPause() {
		// called before onStop
		super.onPause();
		Log.d(TAG, "onPause");
		// Paused regardless of flags; onResume restarts it under the SOUND and PLAYING rule.
		player.pause();
	}

	@Override
	protected void onDestroy() {
		Log.d(TAG, "onDestroy");

		// Stops the shared background player; the next onCreate resets and prepares it again.
		player.stop();
		super.onDestroy();
	}

	@Override
	@SuppressLint("InlinedApi")
	public void setTheme(int resid) {
		Log.d(TAG, "setTheme");
		// From Honeycomb on, the Holo theme is applied whatever resid was asked for.
		if (version >= Build.VERSION_CODES.HONEYCOMB) {
			super.setTheme(android.R.style.Theme_Holo);
		} else {
			super.setTheme(resid);
		}
	}
}
