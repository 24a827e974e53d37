/*
 * Robolectric tests of the ad interstitial activity. They cover how its WebView client routes each
 * kind of link, when the page is shown or closed, and how the free cash offer from the game lands
 * in it fitted to the screen. open, follow and waitUntil drive the activity and the main looper.
 */
package com.solsatra.android.GAND.GloftINHP;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AdServerInterstitialTest
{
	static AdServerInterstitial open(String url)
	{
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdServerInterstitial.class).putExtra("url", url);
		// setup runs the full create-start-resume lifecycle, so the WebView and its client already
		// exist.
		return Robolectric.buildActivity(AdServerInterstitial.class, intent).setup().get();
	}

	/** The page asks for url, as a tap on a link does */
	static void follow(AdServerInterstitial ad, String url)
	{
		WebView web = ad.webView;
		// The client must take every URL itself, even one shown below as loading in place; idle
		// then runs the main-looper work it posted.
		assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(web, url));
		GameHarness.idle();
	}

	static void waitUntil(java.util.function.BooleanSupplier done) throws InterruptedException
	{
		// Up to 200 polls 25 ms apart, about 5 seconds, idling the looper between them; the final
		// assert fails if the condition never held.
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++)
		{
			Thread.sleep(25);
			GameHarness.idle();
		}
		assertTrue(done.getAsBoolean());
	}

	@Test
	public void freeCashOfferOpensInInterstitialFittedToScreen() throws Exception
	{
		ActivityController<GameActivity> controller = GameHarness.start();
		GameActivity game = controller.get();
		Settings.Secure.putString(game.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
		game.onIdle();
		game.openFreeCash();
		// Set before AdServerActivity is built from the intent the game started.
		AdServerActivity.opener.freeCashAvailable = true;
		AdServerActivity screen = Robolectric.buildActivity(AdServerActivity.class,
			shadowOf(game).getNextStartedActivity()).setup().get();
		View button = ((ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
		// The button appears later, so the test polls for it instead of checking once.
		waitUntil(() -> button.getVisibility() == View.VISIBLE);
		button.performClick();
		GameHarness.finish(controller);

		Intent offer = shadowOf(screen).getNextStartedActivity();
		String url = offer.getStringExtra("url");
		assertTrue(url, url.startsWith("http://adserver.example/redir/ads/freecash_offers.php?data="));
		AdServerInterstitial ad = Robolectric.buildActivity(AdServerInterstitial.class, offer).setup().get();
		GameHarness.idle();
		assertEquals(url, shadowOf(ad.webView).getLastLoadedUrl());
		// The 800 wide page now fills the container
		assertEquals(1, ad.container.getChildCount());
		assertSame(ad.webView, ad.container.getChildAt(0));
		assertEquals(ad.containerParams.width, ad.webView.getLayoutParams().width);
		assertEquals(ad.containerParams.height, ad.webView.getLayoutParams().height);
		// A width other than 800 shows the page was sized to the container, not left at its own
		// width.
		assertTrue(ad.containerParams.width > 0 && ad.containerParams.width != 800);
	}

	@Test
	public void linksOpenOutsideAndClose()
	{
		// Each pair is a tapped link and the data of the expected ACTION_VIEW intent. For example,
		// "vnd.youtube:abc" becomes a watch URL with v=abc, while the adserver link with only
		// from=INHP opens unchanged outside the app.
		String[][] links = {
			{"link:http://shop.example/a", "http://shop.example/a"},
			{"amzn://apps/android?p=x", "http://apps/android?p=x"},
			{"market://details?id=x", "http://market.android.com/details?id=x"},
			{"vnd.youtube:abc", "http://www.youtube.com/watch?v=abc"},
			{"http://adserver.example/redir/a.php?from=INHP", "http://adserver.example/redir/a.php?from=INHP"}};
		for (String[] link : links)
		{
			// A fresh activity per link, since each one finishes the last.
			AdServerInterstitial ad = open("http://ads.example/page");
			follow(ad, link[0]);
			Intent opened = shadowOf(ad).getNextStartedActivity();
			assertEquals(link[0], Intent.ACTION_VIEW, opened.getAction());
			assertEquals(link[1], opened.getDataString());
			assertTrue(link[0], ad.isFinishing());
		}
	}

	@Test
	public void exitPlayAndGotoCloseOtherLinksLoadInPlace()
	{
		AdServerInterstitial ad = open("http://ads.example/page");
		follow(ad, "exit:");
		assertTrue(ad.isFinishing());
		// exit closes without starting anything.
		assertNull(shadowOf(ad).getNextStartedActivity());

		ad = open("http://ads.example/page");
		follow(ad, "play:http://video.example/ad.mp4?autoplay=1");
		Intent video = shadowOf(ad).getNextStartedActivity();
		assertEquals(AdServerVideos.class.getName(), video.getComponent().getClassName());
		// The video URL is passed on with its query string removed.
		assertEquals("http://video.example/ad.mp4", video.getStringExtra("url"));
		assertTrue(ad.isFinishing());

		// Cleared so the check below sees only this goto.
		GameHarness.clearEngineLog();
		ad = open("http://ads.example/page");
		follow(ad, "goto:shop");
		assertTrue(GameHarness.engineLog().contains("OnGotoString shop"));
		assertTrue(ad.isFinishing());

		ad = open("http://ads.example/page");
		WebView web = ad.webView;
		// The second URL also carries from=INHP but adds t=bundle, and unlike the one above it
		// loads in place.
		for (String url : new String[] {"http://ads.example/next", "http://adserver.example/redir/b.php?from=INHP&t=bundle"})
		{
			follow(ad, url);
			assertEquals(url, shadowOf(web).getLastLoadedUrl());
		}
		assertFalse(ad.isFinishing());
		assertNull(shadowOf(ad).getNextStartedActivity());
	}

	@Test
	public void storeLinkOpensStoreAppOrSaysItIsMissing() throws Exception
	{
		AdServerInterstitial ad = open("http://ads.example/page");
		follow(ad, "skt:0000123");
		AdServerInterstitial missing = ad;
		// With no store app installed, the activity closes after a toast; both happen later, hence
		// the polling.
		waitUntil(() -> missing.isFinishing());
		assertEquals("T store application not installed...", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(ad).getNextStartedActivity());

		ComponentName store = new ComponentName("com.skt.skaf.A000Z00040", "com.skt.skaf.A000Z00040.Main");
		ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
		packages.addActivityIfNotPresent(store);
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		// A launcher filter makes the store activity resolvable, so the second tap starts it.
		packages.addIntentFilterForActivity(store, launcher);
		AdServerInterstitial shown = open("http://ads.example/page");
		follow(shown, "skt:0000123");
		waitUntil(() -> shown.isFinishing());
		Intent opened = shadowOf(shown).getNextStartedActivity();
		assertEquals(store, opened.getComponent());
		// The product id goes into a byte-array extra in the form PRODUCT_VIEW/id/0.
		assertArrayEquals("PRODUCT_VIEW/0000123/0".getBytes(), opened.getByteArrayExtra("com.skt.skaf.COL.URI"));
	}

	@Test
	public void pageShowsWhenLoadedAndLoadErrorClosesIt()
	{
		AdServerInterstitial ad = open("http://ads.example/page");
		WebView web = ad.webView;
		// The page stays hidden until its first load finishes.
		assertEquals(View.INVISIBLE, web.getVisibility());
		web.getWebViewClient().onPageFinished(web, "http://ads.example/page");
		assertEquals(View.VISIBLE, web.getVisibility());
		assertFalse(ad.isFinishing());

		web.getWebViewClient().onReceivedError(web, -2, "host lookup", "http://ads.example/page");
		// Closing is checked only after the finish that follows the error, once the looper has
		// idled.
		web.getWebViewClient().onPageFinished(web, "http://ads.example/page");
		GameHarness.idle();
		assertTrue(ad.isFinishing());
		assertTrue(shadowOf(web).wasDestroyCalled());
		assertNull(ad.webView);
		// On close, the WebView is destroyed, the field is cleared and the container is left
		// empty.
		assertEquals(0, ad.container.getChildCount());
	}
}
