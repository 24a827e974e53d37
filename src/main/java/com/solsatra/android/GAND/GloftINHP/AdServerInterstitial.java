package com.solsatra.android.GAND.GloftINHP;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

/**
 * Shows an ad page (the String extra "url") over the whole screen; the page's links are handled
 * by InterstitialWebViewClient.
 */
public class AdServerInterstitial extends Activity
{
	WebView webView;
	RelativeLayout container;
	RelativeLayout.LayoutParams containerParams;

	@Override
	public void onCreate(Bundle icicle)
	{
		super.onCreate(icicle);

		DisplayMetrics metrics = getResources().getDisplayMetrics();
		container = new RelativeLayout(this);
		container.setBackgroundColor(Color.BLACK);
		containerParams = new RelativeLayout.LayoutParams(metrics.widthPixels, metrics.heightPixels);

		webView = new WebView(this);
		webView.setHorizontalScrollBarEnabled(false);
		webView.setVerticalScrollBarEnabled(false);
		webView.setBackgroundColor(Color.TRANSPARENT);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setSupportZoom(false);
		webView.getSettings().setBuiltInZoomControls(false);
		webView.setWebViewClient(new InterstitialWebViewClient(this));
		webView.setWebChromeClient(new InterstitialChromeClient(this));
		// Hidden until the page has finished; the page is made for 800x480 and is scaled to the
		// container by WebLayoutHolder
		webView.setVisibility(View.INVISIBLE);
		container.addView(webView, new RelativeLayout.LayoutParams(800, 480));
		container.getViewTreeObserver().addOnGlobalLayoutListener(new WebLayoutHolder(this));

		setContentView(container, containerParams);
		webView.loadUrl(getIntent().getStringExtra("url"));
	}

	/** Closes the interstitial on the UI thread. */
	static void closeInterstitial(AdServerInterstitial interstitial)
	{
		interstitial.runOnUiThread(new InterstitialCloser(interstitial));
	}

	/** Plays the video at url in AdServerVideos. */
	static void playVideo(AdServerInterstitial interstitial, String url)
	{
		Intent intent = new Intent(interstitial, AdServerVideos.class);
		intent.putExtra("url", url);
		interstitial.startActivity(intent);
	}

	static void openLink(AdServerInterstitial interstitial, String url)
	{
		SplashScreenActivity.openAmazonLink(interstitial, url);
	}

	static void openMarketLink(AdServerInterstitial interstitial, String url)
	{
		SplashScreenActivity.openMarketLink(interstitial, url);
	}

	static void openYoutubeLink(AdServerInterstitial interstitial, String url)
	{
		SplashScreenActivity.openYoutubeLink(interstitial, url);
	}

	/** The T store app's intent for the product page, null when the app is not installed. */
	static Intent buildStoreIntent(AdServerInterstitial interstitial, Context context, String productId)
	{
		Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.skt.skaf.A000Z00040");
		if(intent == null)
			return null;
		intent.setAction("COLLAB_ACTION");
		intent.putExtra("com.skt.skaf.COL.URI", ("PRODUCT_VIEW/" + productId + "/0").getBytes());
		intent.putExtra("com.skt.skaf.COL.REQUESTER", "A000Z00040");
		return intent;
	}

	/** Shows msg in a toast; may be called from any thread. */
	final void showMessage(String msg)
	{
		runOnUiThread(new InterstitialToast(this, msg));
	}
}
