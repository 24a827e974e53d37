/*
 * Shows an ad banner in a web view inside the game's layout and asks the ad server whether free
 * cash offers exist. init builds the container, the holder and the web view hidden on the UI
 * thread; showBanner attaches and positions them and loads a banner request; hideBanner passes the
 * cleanup to AdCleanupTask. showBanner and queryFreeCash each read requestParam once, when called,
 * so the caller sets it first. queryFreeCash answers through volatile flags from a background
 * thread. Every request comes from buildUrl and then encode.
 */
package com.solsatra.android.GAND.GloftINHP;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.Locale;

import com.solsatra.android.GAND.GloftINHP.GLUtils.Device;
import com.solsatra.android.GAND.GloftINHP.GLUtils.Encrypter;
import com.solsatra.glf.GL2JNILib;

/**
 * The game's banner and free cash offers from the ad server. requestParam holds the banner position
 * for showBanner and the currency for queryFreeCash.
 */
public class AdServer
{
	/**
	 * Templates whose upper-case placeholders buildUrl fills in; callers add more parameters
	 * before encode packs the whole query into data=.
	 */
	public static String bannerUrl="http://adserver.example/redir/ads/banner.php?from=FROM&country=COUNTRY&lg=LANG&udid=UDIDPHONE&d=DEVICE&f=FIRMWARE&game_ver=VERSION&igp_rev=1004&os=android";
	public static String freeCashUrl="http://adserver.example/redir/ads/freecash.php?from=FROM&country=COUNTRY&lg=LANG&udid=UDIDPHONE&d=DEVICE&f=FIRMWARE&game_ver=VERSION&igp_rev=1004&os=android";
	public static String offerUrl="http://adserver.example/redir/ads/freecash_offers.php?from=FROM&country=COUNTRY&lg=LANG&udid=UDIDPHONE&d=DEVICE&f=FIRMWARE&game_ver=VERSION&igp_rev=1004&os=android";

	// Banner size in dp
	static final int BANNER_WIDTH = 320;
	static final int BANNER_HEIGHT = 50;

	final Activity activity;
	final int adType;
	/**
	 * Banner position 0 to 5 for showBanner, or currency for queryFreeCash; a later change does
	 * not affect a request already made.
	 */
	public int requestParam;
	/**
	 * Kept from the last queryFreeCash so that showFreeCash opens offers for the same currency, 0
	 * before any query.
	 */
	private int currency;

	/**
	 * Written by the query thread and read from other threads, so volatile; the last two keep the
	 * last answer.
	 */
	public volatile boolean queryFreeCashActive = false;
	public volatile boolean freeCashAvailable = false;
	public volatile boolean showFreeCash = false;

	// adContainer (in the game's layout) holds adView, which holds adWebView
	RelativeLayout adContainer;
	LinearLayout adView;
	WebView adWebView;

	public AdServer(Activity activity, int adType)
	{
		this.activity = activity;
		this.adType = adType;
	}

	/**
	 * Prepares the banner views in the given layout, hidden.
	 */
	public void init(final ViewGroup layout)
	{
		// The fields are set only once this runs on the UI thread, which is why pause, resume and
		// destroy check adWebView for null.
		activity.runOnUiThread(new Runnable()
		{
			public void run()
			{
				adContainer = new RelativeLayout(activity);
				adView = new LinearLayout(activity);
				adWebView = new WebView(activity);
				adWebView.setBackgroundColor(Color.TRANSPARENT);
				adWebView.setHorizontalScrollBarEnabled(false);
				adWebView.setVerticalScrollBarEnabled(false);
				adWebView.getSettings().setJavaScriptEnabled(true);
				// Nothing shows until showBanner makes the container visible.
				adContainer.setVisibility(View.GONE);
				// With no layout here, showBanner attaches the container to its own layout
				// instead.
				if(layout != null)
					layout.addView(adContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			}
		});
	}

	/**
	 * Loads the banner and shows it at position requestParam: 0-2 top, 3-5 bottom; left, centre, right.
	 */
	public void showBanner(final ViewGroup layout)
	{
		// Copied before posting, so the position in effect at the call is the one used.
		final int position = requestParam;
		activity.runOnUiThread(new Runnable()
		{
			public void run()
			{
				// Converts dp to pixels: at density 2.0 the banner becomes 640 by 100.
				float density = activity.getResources().getDisplayMetrics().density;
				int width = (int)(BANNER_WIDTH * density);
				int height = (int)(BANNER_HEIGHT * density);

				if(adContainer.getParent() == null && layout != null)
					layout.addView(adContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
				if(adWebView.getParent() == null)
					adView.addView(adWebView, new LinearLayout.LayoutParams(width, height));
				// A view with a parent cannot be added again, so adView is detached and then
				// re-added with new placement rules.
				if(adView.getParent() != null)
					((ViewGroup)adView.getParent()).removeView(adView);

				RelativeLayout.LayoutParams pars = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				// Position 4 gives 4/3 = 1, so bottom, and 4%3 = 1, so centred; position 0 gives
				// top left.
				pars.addRule(position / 3 == 0 ? RelativeLayout.ALIGN_PARENT_TOP : RelativeLayout.ALIGN_PARENT_BOTTOM);
				if(position % 3 == 1)
					pars.addRule(RelativeLayout.CENTER_HORIZONTAL);
				else if(position % 3 == 2)
					pars.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				else
					pars.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
				adContainer.addView(adView, pars);
				adContainer.setVisibility(View.VISIBLE);
				adWebView.setVisibility(View.VISIBLE);

				String url = buildUrl(bannerUrl, SplashScreenActivity.languageIndex) + "&type=" + adType + "&pos=" + position
						+ "&width=" + width + "&height=" + height;
				adWebView.loadUrl(encode(url));
			}
		});
	}

	public void hideBanner(ViewGroup layout)
	{
		activity.runOnUiThread(new AdCleanupTask(this, layout));
	}

	public void pause()
	{
		if(adWebView != null)
			adWebView.onPause();
	}

	public void resume()
	{
		if(adWebView != null)
			adWebView.onResume();
	}

	public void destroy()
	{
		if(adWebView != null)
			adWebView.destroy();
	}

	/**
	 * Asks the ad server in the background whether free cash is offered for currency requestParam;
	 * the answer "1" means it is.
	 */
	public void queryFreeCash()
	{
		// Saved for showFreeCash, which runs later.
		currency = requestParam;
		queryFreeCashActive = true;
		// The URL is built on the calling thread before the request thread starts.
		final String url = buildUrl(freeCashUrl, SplashScreenActivity.languageIndex) + "&currency=" + currency;
		new Thread(new Runnable()
		{
			public void run()
			{
				String answer = SplashScreenActivity.getHttpResponse(url);
				// A null answer or anything other than "1" after trimming means no offer; " 1\n"
				// counts as yes.
				boolean available = answer != null && answer.trim().equals("1");
				freeCashAvailable = available;
				showFreeCash = available;
				// Cleared last: a thread that sees false through this volatile write also sees
				// both answer flags.
				queryFreeCashActive = false;
			}
		}).start();
	}

	/**
	 * Opens the free cash screen for this server.
	 */
	public void openFreeCash()
	{
		// AdServerActivity reads opener in onCreate, so it must be set before the activity starts.
		AdServerActivity.opener = this;
		activity.startActivity(new Intent(activity, AdServerActivity.class));
	}

	/**
	 * Opens the free cash offer page in an interstitial.
	 */
	public void showFreeCash()
	{
		Intent intent = new Intent(activity, AdServerInterstitial.class);
		intent.putExtra("url", encode(buildUrl(offerUrl, SplashScreenActivity.languageIndex) + "&currency=" + currency));
		activity.startActivity(intent);
	}

	/**
	 * Hands a goto: link's target to the engine.
	 */
	public static void handleGotoString(String target)
	{
		GL2JNILib.OnGotoString(target);
	}

	// Fills a request template as the welcome screen does
	static String buildUrl(String template, int language)
	{
		// Each replace swaps every occurrence; a language index outside
		// SplashScreenActivity.languages throws.
		String url = template.replace("VERSION", "1.0.3");
		url = url.replace("LANG", SplashScreenActivity.languages[language]);
		url = url.replace("COUNTRY", Locale.getDefault().getCountry());
		url = url.replace("FROM", "INHP");
		url = url.replace("DEVICE", android.os.Build.MANUFACTURER + "_" + android.os.Build.MODEL);
		url = url.replace("FIRMWARE", android.os.Build.VERSION.RELEASE);
		url = url.replace("UDIDPHONE", Device.getDeviceId());
		return url;
	}

	// Encodes the query as data=...&enc=1
	static String encode(String url)
	{
		// Spaces are removed and the URL is split at '?'; for "a?x=1", "a" stays and "x=1" goes
		// through Encrypter.crypt into data=.
		String[] splitUrl = url.replaceAll(" ", "").split("[?]");
		return splitUrl[0] + "?data=" + Encrypter.crypt(splitUrl[1]) + "&" + "enc=1";
	}
}
