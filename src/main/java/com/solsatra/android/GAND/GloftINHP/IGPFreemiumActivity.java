package com.solsatra.android.GAND.GloftINHP;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

/**
 * In-game promotion screen: the publisher's page for a game code and language in a WebView, with a
 * close button. Started by GameActivity.launchIGP for request 400.
 */
public class IGPFreemiumActivity extends Activity implements RewardsCallback
{
	private static final String PAGE_URL = "http://ingameads.publisher.example/redir/ingamepromotion.php";

	/** True while the screen is shown. */
	public static boolean isRunning = false;
	/** Language codes by the engine's language index, the same as the welcome screen's. */
	public static String[] languageCodes = SplashScreenActivity.languages;

	// Texts by language index, in languageCodes order
	final int[] loadingMessageIds = {R.string.igp_loading_en, R.string.igp_loading_fr, R.string.igp_loading_de,
		R.string.igp_loading_it, R.string.igp_loading_sp, R.string.igp_loading_jp, R.string.igp_loading_kr,
		R.string.igp_loading_cn, R.string.igp_loading_br, R.string.igp_loading_ru, R.string.igp_loading_tr};
	final int[] okLabelIds = {R.string.igp_ok_en, R.string.igp_ok_fr, R.string.igp_ok_de, R.string.igp_ok_it,
		R.string.igp_ok_sp, R.string.igp_ok_jp, R.string.igp_ok_kr, R.string.igp_ok_cn, R.string.igp_ok_br,
		R.string.igp_ok_ru, R.string.igp_ok_tr};
	final int[] errorMessageIds = {R.string.igp_error_en, R.string.igp_error_fr, R.string.igp_error_de,
		R.string.igp_error_it, R.string.igp_error_sp, R.string.igp_error_jp, R.string.igp_error_kr,
		R.string.igp_error_cn, R.string.igp_error_br, R.string.igp_error_ru, R.string.igp_error_tr};

	int language = 0;
	String gameCode;
	String mainPageUrl;
	String secondaryPageUrl;
	String exitUrl;
	boolean isOnMainPage = true;
	/** Install link kept from a ctg=PLAY redirect, opened when the play: launch fails. */
	String pendingRedirectUrl = null;

	WebView webView;
	ImageButton closeButton;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		language = intent.getIntExtra("language", 0);
		if (language < 0 || language >= languageCodes.length)
			language = 0;
		gameCode = intent.getStringExtra("gamecode");

		mainPageUrl = PAGE_URL + "?from=" + gameCode + "&lg=" + languageCodes[language] + "&game_ver=1.0.3&os=android";
		secondaryPageUrl = PAGE_URL.replace(".php", "_more.php") + "?from=" + gameCode;
		exitUrl = PAGE_URL + "?action=exit";

		RelativeLayout layout = new RelativeLayout(this);
		webView = new WebView(this);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new IGPWebViewClient(this));
		webView.setWebChromeClient(new ConsoleSilencingChromeClient(this));
		layout.addView(webView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		closeButton = new ImageButton(this);
		closeButton.setImageResource(R.drawable.igp_close);
		closeButton.setBackgroundColor(Color.TRANSPARENT);
		closeButton.setOnTouchListener(new ImageButtonTouchListener(this));
		RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		closeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		layout.addView(closeButton, closeParams);

		setContentView(layout);
		isRunning = true;
		webView.loadUrl(mainPageUrl);

		new Thread(new RewardsFetchTask(gameCode, language, this)).start();
	}

	/** Back on the main page closes the screen; elsewhere it returns to the main page. */
	@Override
	public void onBackPressed()
	{
		if (isOnMainPage)
			closeIGP();
		else
			webView.loadUrl(mainPageUrl);
	}

	/** Closes the screen; GameActivity gets the result of request 400. */
	final void closeIGP()
	{
		isRunning = false;
		finish();
	}

	/** Opens a vnd.youtube: link in the YouTube app, else its watch page. */
	static void openYoutubeLink(IGPFreemiumActivity activity, String url)
	{
		SplashScreenActivity.openYoutubeLink(activity, url);
	}

	/** The rewards are in: reloads the page so it shows them. */
	@Override
	public void onItemsReceived()
	{
		runOnUiThread(new Runnable()
		{
			public void run()
			{
				webView.reload();
			}
		});
	}

	/** The page shows the rewards' message with them; nothing else to do. */
	@Override
	public void onMessageReceived()
	{
	}

	/** No rewards: the screen stays as it is. */
	@Override
	public void onRewardsError()
	{
	}

	@Override
	protected void onDestroy()
	{
		isRunning = false;
		super.onDestroy();
	}
}
