/*
 * Drives the banner and free cash jobs through GL2JNIActivity's static s... entry points against a
 * running GameActivity. It checks what each call leaves behind: views, WebView shadows, toasts,
 * started intents and the engine log. setUp gives each test a fresh game. tearDown finishes that
 * game unless the test already did, restores AdServer.freeCashUrl and stops any local HttpServer.
 * The free cash tests point freeCashUrl at a loopback HttpServer that records each request in
 * asked, then poll with waitFor because the query is still active when its call returns. query
 * decodes the Base64 data parameter so tests can check the fields inside it.
 */
package com.solsatra.android.GAND.GloftINHP;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.solsatra.glf.GL2JNIActivity;
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The banner and free cash jobs, driven as the engine drives them (onIdle, then the s... calls).
 */
@RunWith(RobolectricTestRunner.class)
public class AdServerTest
{
	/**
	 * Kept so tearDown can put back the URL that queryFreeCash rewrites; AdServer.freeCashUrl is
	 * static, so a rewritten value would otherwise stay in place for later tests.
	 */
	private static final String FREE_CASH_URL = AdServer.freeCashUrl;
	private ActivityController<GameActivity> game;
	private HttpServer server;
	/**
	 * Request URIs recorded by the server's handler, which runs on the HttpServer's thread while
	 * the test reads the list on its own thread, hence the thread-safe list.
	 */
	private final List<String> asked = new CopyOnWriteArrayList<String>();

	@Before
	public void setUp()
	{
		// Android gives each device its id
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
		game = GameHarness.start();
		game.get().onIdle();
	}

	@After
	public void tearDown()
	{
		// The first banner test finishes the game itself, so finishing is skipped here when the
		// activity is already destroyed.
		if (!game.get().isDestroyed())
		{
			GameHarness.finish(game);
		}
		AdServer.freeCashUrl = FREE_CASH_URL;
		if (server != null)
		{
			server.stop(0);
		}
	}

	@Test
	public void bannerShowsAtItsPositionFollowsTheGameAndHides()
	{
		// Position 4 lands bottom-centre; the next test shows that 0 lands top-left and 5
		// bottom-right.
		GL2JNIActivity.sShowBanner(4);
		WebView web = find(GL2JNIActivity.rootLayout, WebView.class);
		assertTrue(web.isShown());
		String url = shadowOf(web).getLastLoadedUrl();
		assertTrue(url, url.startsWith("http://adserver.example/redir/ads/banner.php?data="));
		// The banner URL carries its fields only inside the encoded data parameter, so they are
		// checked after decoding.
		String query = query(url);
		assertTrue(query, query.contains("from=INHP") && query.contains("pos=4") && query.contains("os=android"));
		assertRules(web, RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.CENTER_HORIZONTAL);

		// Pausing and resuming the game must reach the banner WebView's own onPause and onResume.
		game.pause();
		assertTrue(shadowOf(web).wasOnPauseCalled());
		game.resume();
		assertTrue(shadowOf(web).wasOnResumeCalled());

		GL2JNIActivity.sHideBanner();
		// Hiding loads empty data, sets the view GONE and detaches it from rootLayout; the test
		// keeps its reference so it can still check the destroy when the game finishes.
		assertEquals("", shadowOf(web).getLastLoadData().data);
		assertEquals(View.GONE, web.getVisibility());
		assertNull(find(GL2JNIActivity.rootLayout, WebView.class));

		GameHarness.finish(game);
		assertTrue(shadowOf(web).wasDestroyCalled());
	}

	@Test
	public void bannerShowsAgainAfterHideAtTheNewPosition()
	{
		GL2JNIActivity.sShowBanner(0);
		WebView web = find(GL2JNIActivity.rootLayout, WebView.class);
		assertRules(web, RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.ALIGN_PARENT_LEFT);
		GL2JNIActivity.sHideBanner();
		GL2JNIActivity.sShowBanner(5);
		// The WebView found before hiding is shown again, so the same instance is reattached with
		// the new position's rules.
		assertTrue(web.isShown());
		assertTrue(query(shadowOf(web).getLastLoadedUrl()).contains("pos=5"));
		assertRules(web, RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.ALIGN_PARENT_RIGHT);
	}

	@Test
	public void noFreeCashWithoutAdServer() throws Exception
	{
		// With a null answer the server is already stopped when the query runs, so nothing answers
		// and the game must report no free cash.
		queryFreeCash(null);
		assertFalse(GL2JNIActivity.sShouldShowFreeCash());

		Button button = openFreeCash();
		assertEquals("No free cash available.", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, button.getVisibility());
	}

	@Test
	public void freeCashOfferedOpensTheOffer() throws Exception
	{
		queryFreeCash("1");
		assertTrue(GL2JNIActivity.sShouldShowFreeCash());
		// Exactly one request reached the server, carrying the currency passed to
		// sQueryShowFreeCash.
		assertEquals(1, asked.size());
		assertTrue(asked.get(0), asked.get(0).startsWith("/redir/ads/freecash.php?data="));
		assertTrue(query(asked.get(0)).contains("currency=3"));

		Button button = openFreeCash();
		assertEquals("Free cash available.", ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, button.getVisibility());

		button.performClick();
		// Clicking the button starts AdServerInterstitial with the offers page as its url extra,
		// encoded the same way as the query.
		Intent offer = shadowOf(game.get()).getNextStartedActivity();
		assertEquals(AdServerInterstitial.class.getName(), offer.getComponent().getClassName());
		String url = offer.getStringExtra("url");
		assertTrue(url, url.startsWith("http://adserver.example/redir/ads/freecash_offers.php?data="));
		assertTrue(query(url).contains("currency=3"));
	}

	@Test
	public void gotoTargetReachesTheEngine()
	{
		GameHarness.clearEngineLog();
		// Called directly, as the page would trigger it; the target must reach the engine as one
		// logged call with its argument.
		AdServer.handleGotoString("shop");
		assertTrue(GameHarness.engineLog().contains("OnGotoString shop"));
	}

	/** Starts the game, points the free cash query at a server answering answer (none when null), asks for currency 3 */
	private void queryFreeCash(String answer) throws Exception
	{
		// Port 0 makes the OS pick a free loopback port, read back through getAddress for the
		// rewritten URL.
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", exchange ->
		{
			asked.add(exchange.getRequestURI().toString());
			// Reached only while the server is up, which happens only when answer is non-null.
			byte[] body = answer.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		AdServer.freeCashUrl = FREE_CASH_URL.replace("adserver.example", "127.0.0.1:" + server.getAddress().getPort());
		server.start();
		// Starting and then stopping binds the port long enough for the URL to be built, but
		// leaves nothing listening when the query runs.
		if (answer == null)
		{
			server.stop(0);
			server = null;
		}
		GL2JNIActivity.sQueryShowFreeCash(3);
		// The query is still running right after the call; waitFor then idles the main looper
		// until it reports done.
		assertTrue(GL2JNIActivity.sIsQueryShowFreeCashActive());
		waitFor(() -> !GL2JNIActivity.sIsQueryShowFreeCashActive());
	}

	/** Opens the free cash screen as the engine does and waits for its verdict */
	private Button openFreeCash() throws Exception
	{
		// The count is taken first so that waitFor waits for the toast this call causes, not an
		// earlier one.
		int toasts = ShadowToast.shownToastCount();
		GL2JNIActivity.sOpenFreeCash();
		Intent intent = shadowOf(game.get()).getNextStartedActivity();
		assertEquals(AdServerActivity.class.getName(), intent.getComponent().getClassName());
		// Robolectric records the intent without starting anything, so the screen is built by hand
		// from that intent.
		AdServerActivity screen = Robolectric.buildActivity(AdServerActivity.class, intent).setup().get();
		Button button = find((ViewGroup) screen.getWindow().getDecorView(), Button.class);
		waitFor(() -> ShadowToast.shownToastCount() > toasts);
		return button;
	}

	private static void waitFor(BooleanSupplier done) throws InterruptedException
	{
		// A 15 second deadline; after it the final assert fails the test instead of looping
		// forever.
		long end = System.currentTimeMillis() + 15000;
		while (!done.getAsBoolean() && System.currentTimeMillis() < end)
		{
			Thread.sleep(50);
			// Each round runs whatever was posted to the main looper, so results handed back from
			// background work get delivered.
			GameHarness.idle();
		}
		assertTrue(done.getAsBoolean());
	}

	/** The decoded query of a request sent as data=...&enc=1 */
	private static String query(String url)
	{
		assertTrue(url, url.endsWith("&enc=1"));
		String data = url.substring(url.indexOf("?data=") + 6, url.length() - 6);
		return new String(Base64.getUrlDecoder().decode(data), StandardCharsets.UTF_8);
	}

	private static void assertRules(WebView web, int vertical, int horizontal)
	{
		// The position rules sit on the WebView's parent container, whose LayoutParams must be
		// RelativeLayout ones.
		int[] rules = ((RelativeLayout.LayoutParams) ((View) web.getParent()).getLayoutParams()).getRules();
		assertEquals(RelativeLayout.TRUE, rules[vertical]);
		assertEquals(RelativeLayout.TRUE, rules[horizontal]);
	}

	/**
	 * Depth-first search in child order that returns the first view of the type, or null when the
	 * tree has none.
	 */
	private static <T extends View> T find(ViewGroup group, Class<T> type)
	{
		for (int i = 0; i < group.getChildCount(); i++)
		{
			View child = group.getChildAt(i);
			if (type.isInstance(child))
			{
				return type.cast(child);
			}
			// Only ViewGroups are searched further; a null result means the loop moves on to the
			// next sibling.
			T found = child instanceof ViewGroup ? find((ViewGroup) child, type) : null;
			if (found != null)
			{
				return found;
			}
		}
		return null;
	}
}
