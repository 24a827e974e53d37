/*
 * Runs SplashScreenActivity, the welcome screen, against a local HttpServer. The server records
 * the raw query of each path and answers /splash with a page whose img uses a map and an absolute
 * src, /i.png with a short body, and every other path with a small HTML page, using a status the
 * tests can switch to 404. A game is started before each test because the screen closes at once
 * unless a game is waiting for it. Requests carry their parameters Base64url-encoded in
 * data=...&enc=1, and query() decodes them so the tests can check the filled-in from, lg and udid
 * values.
 */
package com.solsatra.android.GAND.GloftINHP;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.solsatra.android.GAND.GloftINHP.GLiveHTML.GLLiveActivity;
import com.solsatra.glf.GL2JNIActivity;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The welcome screen: opened by the engine, fetched and cached, downloaded per package, and its links.
 */
@RunWith(RobolectricTestRunner.class)
public class WelcomeScreenTest
{
	private ActivityController<GameActivity> game;
	private HttpServer server;
	private String base;
	/**
	 * Maps each path to the raw query of its latest request. It is concurrent because the server
	 * thread writes to it while the test thread reads.
	 */
	private final Map<String, String> asked = new ConcurrentHashMap<String, String>();
	/**
	 * Status for every response; it is volatile so the server thread sees a change made by a test.
	 */
	private volatile int status = 200;

	@Before
	public void startGame() throws Exception
	{
		game = GameHarness.start();
		// A fixed ANDROID_ID makes the udid parameter come out as id1.
		Settings.Secure.putString(game.get().getContentResolver(), Settings.Secure.ANDROID_ID, "id1");
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Marks a game as waiting for the welcome screen, without which the screen closes right
		// after it is created.
		GameActivity.welcomePending = true;
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", ex -> {
			String path = ex.getRequestURI().getPath();
			// "" + turns a missing query into the text null instead of throwing inside the
			// handler.
			asked.put(path, "" + ex.getRequestURI().getRawQuery());
			// The /splash page links its image by absolute URL, and the cached copy is expected to
			// rewrite that link to the relative i.png.
			byte[] body = (path.equals("/i.png") ? "png" : path.equals("/splash")
				? "<img usemap=\"#m\" src=\"" + base + "/i.png\">" : "<p>hoc</p>").getBytes();
			ex.sendResponseHeaders(status, body.length);
			ex.getResponseBody().write(body);
			ex.close();
		});
		server.start();
		// base is assigned after the handler is registered but before any request is made, so the
		// handler reads the bound port when it builds the /splash page.
		base = "http://127.0.0.1:" + server.getAddress().getPort();
		// FROM, LANG and UDIDPHONE are filled in by the screen, and the tests find them in the
		// decoded query as from=INHP, lg=<code> and udid=id1.
		SplashScreenActivity.splashUrl = base + "/splash?from=FROM&lg=LANG&udid=UDIDPHONE";
		SplashScreenActivity.hocUrl = base + "/hoc?from=FROM&lg=LANG";
	}

	@After
	public void stop()
	{
		server.stop(0);
		// A test may set instance2 to null, so it is pointed back at this game before the game is
		// finished.
		GameActivity.instance2 = game.get();
		GameHarness.finish(game);
	}

	private static SplashScreenActivity open(Intent intent)
	{
		// Only create() is run, so onCreate alone must have loaded the page or finished the
		// activity by the time the tests check.
		return Robolectric.buildActivity(SplashScreenActivity.class, intent).create().get();
	}

	private static String loaded(SplashScreenActivity splash)
	{
		return shadowOf(splash.webView).getLastLoadedUrl();
	}

	private static WebViewClient client(SplashScreenActivity splash)
	{
		return shadowOf(splash.webView).getWebViewClient();
	}

	/** The decoded query of a data=...&enc=1 request */
	private static String query(String url)
	{
		assertTrue(url, url.endsWith("&enc=1"));
		// Takes the text between data= and the six characters of &enc=1 and decodes it with the
		// URL-safe Base64 alphabet. For example, ?data=ZnJvbT1B&enc=1 gives from=A.
		return new String(Base64.getUrlDecoder().decode(url.substring(url.indexOf("data=") + 5, url.length() - 6)));
	}

	private static void await(BooleanSupplier done) throws InterruptedException
	{
		boolean ok = done.getAsBoolean();
		// Polls up to 100 more times at 50 ms intervals, about five seconds in all, for work
		// running on other threads, and fails if the condition never becomes true.
		for (int i = 0; i < 100 && !ok; i++)
		{
			Thread.sleep(50);
			ok = done.getAsBoolean();
		}
		assertTrue(ok);
	}

	/** The next welcome screen that the code asked Android to start */
	private static Intent started() throws InterruptedException
	{
		Intent[] next = new Intent[1];
		await(() -> {
			// Takes intents off the started-activity queue until it reaches a
			// SplashScreenActivity; any other intents, such as ones the game started, are used up
			// along the way.
			while ((next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null)
				if (next[0].getComponent().getClassName().equals(SplashScreenActivity.class.getName()))
					return true;
			return false;
		});
		// The one-element array lets the lambda hand back the matching intent.
		return next[0];
	}

	private static Intent language(int language)
	{
		return new Intent().putExtra("language", language);
	}

	@Test
	public void engineLaunchOpensTheLanguageRequestAndClosesToTheWelcomePopup()
	{
		GLLiveActivity.saveLoginInfo("ann", "pw");
		// The engine asks for language 3, which appears in the request as lg=IT along with the
		// saved login.
		GL2JNIActivity.sWelcomeScreenLaunch(3);
		ShadowActivity.IntentForResult launch = shadowOf(game.get()).getNextStartedActivityForResult();
		// 600 is the request code the game uses for the welcome screen.
		assertEquals(600, launch.requestCode);
		SplashScreenActivity splash = open(launch.intent);
		String url = loaded(splash);
		assertTrue(url.startsWith(base + "/splash?data="));
		assertTrue(query(url).startsWith("from=INHP&lg=IT&udid=id1&width="));

		splash.onBackPressed();
		assertTrue(splash.isFinishing());
		// Returning result 0 to the game makes it add a popup as the last child of rootLayout, and
		// the popup's text contains the saved login name.
		shadowOf(game.get()).receiveResult(launch.intent, 0, null);
		GameHarness.idle();
		ViewGroup root = GL2JNIActivity.rootLayout;
		View popup = root.getChildAt(root.getChildCount() - 1);
		assertTrue(((TextView) popup).getText().toString().contains("ann"));
	}

	@Test
	public void screenFallsBackToLanguageZeroAndClosesWithoutAWaitingGame()
	{
		// Language 99 has no mapping, so it falls back to language 0, which is sent as lg=EN.
		assertTrue(query(loaded(open(language(99)))).contains("&lg=EN&"));
		GameActivity.welcomePending = false;
		// With no game waiting, or with no instance2, the screen finishes right after it is
		// created.
		assertTrue(open(language(1)).isFinishing());
		GameActivity.welcomePending = true;
		GameActivity.instance2 = null;
		assertTrue(open(language(1)).isFinishing());
	}

	@Test
	public void startSplashOpensTheCachedPageElseTheRequest() throws Exception
	{
		// Fetches the page in the background, saves it under WelcomeScreens with its image link
		// made relative, and starts the screen with the saved file's path in filePath.
		SplashScreenActivity.cacheAndStart(2);
		Intent intent = started();
		String path = intent.getStringExtra("filePath");
		assertTrue(path.contains("/WelcomeScreens/"));
		assertTrue(new String(Files.readAllBytes(new File(path).toPath())).contains("src=\"i.png\""));
		assertEquals("file://" + path, loaded(open(intent)));
		// asked holds only the raw query, so a ? is added for query() to find data=. Language 2 is
		// sent as DE.
		assertTrue(query("?" + asked.get("/splash")).contains("&lg=DE&"));

		// With the server failing, nothing is cached, so startSplash passes no filePath and the
		// screen loads the remote request instead.
		status = 404;
		SplashScreenActivity.startSplash(2);
		intent = started();
		assertNull(intent.getStringExtra("filePath"));
		assertTrue(loaded(open(intent)).startsWith(base + "/splash?data="));
	}

	@Test
	public void downloadedScreenIsShownFromItsFolderAndDeleted() throws Exception
	{
		File page = new File(game.get().getExternalFilesDir(null), "WelcomeScreens/pk/FR/welcome.html");
		SplashScreenActivity.downloadWS("pk", 1);
		// Waits until the saved page reaches 10 bytes, the length of the server's <p>hoc</p>. It
		// is stored under the package and language folder, and language 1 is FR.
		await(() -> page.length() == 10);
		assertTrue(query("?" + asked.get("/hoc")).contains("from=INHP&lg=FR&"));
		assertTrue(SplashScreenActivity.isWSReady("pk", 1));

		SplashScreenActivity.showLocalWS("pk", 1);
		assertEquals("file://" + page.getPath(), loaded(open(started())));
		// A filePath that climbs out of the WelcomeScreens folder with .. is not loaded from disk;
		// the screen loads the remote request instead.
		Intent outside = language(1).putExtra("wasCached", true).putExtra("filePath", page.getParent() + "/../../../x.html");
		assertTrue(loaded(open(outside)).startsWith(base + "/splash?data="));

		SplashScreenActivity.deleteWS("pk");
		assertFalse(SplashScreenActivity.isWSReady("pk", 1));

		status = 404;
		asked.clear();
		SplashScreenActivity.downloadWS("pk", 1);
		// With a 404 the download is still requested, and the extra 200 ms gives the background
		// task time to finish before the check that nothing was kept.
		await(() -> asked.containsKey("/hoc"));
		Thread.sleep(200);
		assertFalse(SplashScreenActivity.isWSReady("pk", 1));
	}

	@Test
	public void linksCloseOpenOutsideOrLoadInPlace()
	{
		// Each pair holds a link and the data URI of the activity it starts; all of these finish
		// the screen. The custom schemes and the link: prefix are rewritten to http forms, while a
		// plain http link is passed on unchanged.
		String[][] outside = {
			{ "market://details?id=p", "http://market.android.com/details?id=p" },
			{ "amzn://apps/p", "http://apps/p" },
			{ "vnd.youtube:v1", "http://www.youtube.com/watch?v=v1" },
			{ "link:amzn://l", "http://l" },
			{ "http://adserver.example/redir/x?from=A", "http://adserver.example/redir/x?from=A" } };
		for (String[] link : outside)
		{
			SplashScreenActivity splash = open(language(0));
			assertTrue(client(splash).shouldOverrideUrlLoading(splash.webView, link[0]));
			assertEquals(link[1], shadowOf(splash).getNextStartedActivity().getDataString());
			assertTrue(link[0], splash.isFinishing());
		}

		SplashScreenActivity splash = open(language(0));
		// exit: closes the screen without starting anything.
		client(splash).shouldOverrideUrlLoading(splash.webView, "exit:");
		assertTrue(splash.isFinishing());

		GameHarness.clearEngineLog();
		splash = open(language(0));
		// goto: hands the rest of the link to the engine as OnGotoString and closes the screen.
		client(splash).shouldOverrideUrlLoading(splash.webView, "goto:shop");
		assertTrue(splash.isFinishing());
		assertTrue(GameHarness.engineLog().contains("OnGotoString shop"));

		splash = open(language(0));
		// A link with t=bundle loads inside the WebView and leaves the screen open; a later load
		// error (code -2) closes it.
		String bundle = "http://adserver.example/redir/x?from=A&t=bundle";
		client(splash).shouldOverrideUrlLoading(splash.webView, bundle);
		assertEquals(bundle, loaded(splash));
		assertFalse(splash.isFinishing());
		client(splash).onReceivedError(splash.webView, -2, "no host", bundle);
		assertTrue(splash.isFinishing());
	}
}
