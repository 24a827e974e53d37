package com.solsatra.android.GAND.GloftINHP.GLiveHTML;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solsatra.android.GAND.GloftINHP.R;
import com.solsatra.android.GAND.GloftINHP.SplashScreenActivity;
import com.solsatra.android.GAND.GloftINHP.GLUtils.SUtils;

/**
 * The GLive screen: shows the GLive page for the language, gginame, trophies and goto_page it is
 * started with, and closes back to the game. Also keeps the GLive login and shows the welcome and
 * trophy popups over the game.
 */
public class GLLiveActivity extends Activity
{
	/** True while the GLive screen is shown */
	public static boolean isRunning = false;

	public static String gliveUrl = "http://glive.example/android/glive.php?lg=LANG&gginame=GGINAME&trophies=TROPHIES";
	public static String currentUrl = "";

	/** Preferences file that keeps the GLive login */
	static final String PREFS_NAME = "GLLiveLogin";

	/** How long the welcome and trophy popups stay, in milliseconds */
	static final int POPUP_TIME = 3000;

	public WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		int language = intent.getIntExtra("language", 0);
		if(language < 0 || language >= SplashScreenActivity.languages.length)
		{
			language = 0;
		}

		currentUrl = gliveUrl.replace("LANG", SplashScreenActivity.languages[language]);
		currentUrl = currentUrl.replace("GGINAME", encode(intent.getStringExtra("gginame")));
		currentUrl = currentUrl.replace("TROPHIES", encode(intent.getStringExtra("trophies")));
		// Without goto_page the default page opens
		String gotoPage = intent.getStringExtra("goto_page");
		if(gotoPage != null)
		{
			currentUrl += "&goto=" + encode(gotoPage);
		}

		webView = new WebView(this);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new GLiveWebViewClient());
		setContentView(webView);
		webView.loadUrl(currentUrl);

		isRunning = true;
	}

	@Override
	protected void onPause()
	{
		super.onPause();

		// Cleared before the game gets the result
		if(isFinishing())
		{
			isRunning = false;
		}
	}

	private static String encode(String value)
	{
		return value == null ? "" : Uri.encode(value);
	}

	private static SharedPreferences getLoginPreferences(Context context)
	{
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * Keeps the GLive login for the next welcome popup.
	 */
	public static void saveLoginInfo(String user, String password)
	{
		getLoginPreferences(SUtils.getContext()).edit().putString("user", user).putString("password", password).commit();
	}

	/**
	 * Forgets the saved GLive login.
	 */
	public static void setMPLogout()
	{
		getLoginPreferences(SUtils.getContext()).edit().remove("user").remove("password").commit();
	}

	/**
	 * Shows "welcome" with the saved user over the layout for a while; nothing when no user is saved.
	 */
	public static void popupWelcomeUser(final Activity activity, final ViewGroup layout)
	{
		final String user = getLoginPreferences(activity).getString("user", "");
		if(user.length() == 0)
		{
			return;
		}

		activity.runOnUiThread(new Runnable()
		{
			public void run()
			{
				final TextView welcome = addPopup(activity, layout, activity.getString(R.string.glive_welcome, user), RelativeLayout.ALIGN_PARENT_TOP);
				layout.postDelayed(new Runnable()
				{
					public void run()
					{
						layout.removeView(welcome);
					}
				}, POPUP_TIME);
			}
		});
	}

	/**
	 * Shows the unlocked trophy over the layout; the listener removes it when its fade ends.
	 */
	public static void popupTrophy(final Activity activity, final ViewGroup layout, final int trophyId, final TrophyListener listener)
	{
		activity.runOnUiThread(new Runnable()
		{
			public void run()
			{
				listener.layout = layout;
				listener.popup = addPopup(activity, layout, activity.getString(R.string.glive_trophy_unlocked, trophyId), RelativeLayout.ALIGN_PARENT_BOTTOM);

				Animation fade = new AlphaAnimation(1.0f, 0.0f);
				fade.setStartOffset(POPUP_TIME);
				fade.setDuration(500);
				fade.setFillAfter(true);
				fade.setAnimationListener(listener);
				listener.popup.startAnimation(fade);
			}
		});
	}

	/** Adds a text popup centred at the top or bottom of the layout */
	private static TextView addPopup(Activity activity, ViewGroup layout, String text, int verb)
	{
		TextView popup = new TextView(activity);
		popup.setText(text);
		popup.setTextColor(Color.WHITE);
		popup.setBackgroundColor(0xC0000000);
		popup.setGravity(Gravity.CENTER);
		popup.setPadding(20, 10, 20, 10);

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		params.addRule(verb);
		layout.addView(popup, params);
		return popup;
	}

	/**
	 * Loads GLive links in place; exit: or a load error closes the screen.
	 */
	private class GLiveWebViewClient extends WebViewClient
	{
		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
		{
			finish();
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url)
		{
			if(url.startsWith("exit:"))
			{
				finish();
				return true;
			}
			return false;
		}
	}
}
