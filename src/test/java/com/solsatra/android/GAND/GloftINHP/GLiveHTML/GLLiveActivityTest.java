/*
 * Tests GLLiveActivity as reached from the game. sGLLiveLaunch must ask Android for the activity
 * under request code 500, and the screen builds its page URL from language, gginame, trophies and
 * an optional goto page. Closing the screen must reach the engine as OnGLLiveClosed once the game
 * receives the result. The welcome and trophy popups are TextViews appended to rootLayout and
 * removed after a delay on the main looper. Each test starts its own game, which finishGame ends.
 */
package com.solsatra.android.GAND.GloftINHP.GLiveHTML;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.solsatra.android.GAND.GloftINHP.GameActivity;
import com.solsatra.android.GAND.GloftINHP.GameHarness;
import com.solsatra.glf.GL2JNIActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/**
 * GLive through the game: the screen the engine opens, the kept login's welcome and the trophy popup.
 */
@RunWith(RobolectricTestRunner.class)
public class GLLiveActivityTest
{
	/**
	 * Set at the start of every test so finishGame can end it.
	 */
	private ActivityController<GameActivity> game;

	@After
	public void finishGame()
	{
		GameHarness.finish(game);
	}

	@Test
	public void launchShowsPageAndClosingTellsEngine()
	{
		GameActivity game = (this.game = GameHarness.start()).get();
		// Language -2, gginame "ggi 7", trophies "1,0,1", goto page 1.
		GL2JNIActivity.sGLLiveLaunch(-2, "ggi 7", "1,0,1", 1);
		ShadowActivity.IntentForResult asked = shadowOf(game).getNextStartedActivityForResult();
		assertEquals(500, asked.requestCode);
		assertEquals(GLLiveActivity.class.getName(), asked.intent.getComponent().getClassName());
		// The out-of-range language -2 is sent as 0, which the page shows as EN.
		assertEquals(0, asked.intent.getIntExtra("language", -1));

		ActivityController<GLLiveActivity> glive = Robolectric.buildActivity(GLLiveActivity.class, asked.intent).setup();
		// The space is encoded as %20 and the commas as %2C; goto 1 becomes goto=createaccount.
		assertEquals("http://glive.example/android/glive.php?lg=EN&gginame=ggi%207&trophies=1%2C0%2C1&goto=createaccount",
			shadowOf(glive.get().webView).getLastLoadedUrl());
		assertTrue(GL2JNIActivity.sIsGLLiveRunning());

		// The page's exit: link closes the screen; the game hears of it through request 500
		WebViewClient client = shadowOf(glive.get().webView).getWebViewClient();
		// Returning true keeps the WebView from loading exit: and finishes the screen instead.
		assertTrue(client.shouldOverrideUrlLoading(glive.get().webView, "exit:"));
		assertTrue(glive.get().isFinishing());
		// The running flag clears on pause, not when finishing starts, hence the pause before the
		// check.
		glive.pause();
		assertFalse(GL2JNIActivity.sIsGLLiveRunning());
		GameHarness.clearEngineLog();
		// Delivering the result for the recorded intent is what makes the game tell the engine.
		shadowOf(game).receiveResult(asked.intent, 0, null);
		assertEquals("OnGLLiveClosed", GameHarness.engineLog().get(0));
	}

	@Test
	public void startPageFollowsGotoPage()
	{
		GameActivity game = (this.game = GameHarness.start()).get();
		// Language 3 with goto 2; the next launch uses language 99 and goto 0.
		GL2JNIActivity.sGLLiveLaunch(3, "g", "", 2);
		Intent reset = shadowOf(game).getNextStartedActivityForResult().intent;
		GL2JNIActivity.sGLLiveLaunch(99, "g", "", 0);
		Intent plain = shadowOf(game).getNextStartedActivityForResult().intent;
		// Goto 0 adds no goto_page extra, so the page URL ends without a goto parameter.
		assertNull(plain.getStringExtra("goto_page"));

		String resetUrl = pageOf(reset);
		// Language 3 maps to IT and goto 2 to resetpassword.
		assertTrue(resetUrl, resetUrl.contains("lg=IT&") && resetUrl.endsWith("&goto=resetpassword"));
		// A language the page does not have falls back to the first one
		assertTrue(pageOf(plain).endsWith("?lg=EN&gginame=g&trophies="));
	}

	@Test
	public void pageLinksLoadInPlaceAndErrorCloses()
	{
		game = GameHarness.start();
		GL2JNIActivity.sGLLiveLaunch(0, "g", "", 0);
		ActivityController<GLLiveActivity> glive = Robolectric.buildActivity(GLLiveActivity.class,
			shadowOf(game.get()).getNextStartedActivityForResult().intent).setup();
		WebViewClient client = shadowOf(glive.get().webView).getWebViewClient();
		// Other page links return false, so the WebView loads them in place and the screen stays
		// open.
		assertFalse(client.shouldOverrideUrlLoading(glive.get().webView, "http://glive.example/android/next.php"));
		assertFalse(glive.get().isFinishing());
		// Any load error finishes the screen.
		client.onReceivedError(glive.get().webView, -2, "no host", "http://glive.example/");
		assertTrue(glive.get().isFinishing());
	}

	@Test
	public void keptLoginIsWelcomedUntilLogout()
	{
		game = GameHarness.start();
		ViewGroup layout = GL2JNIActivity.rootLayout;
		int views = layout.getChildCount();
		GL2JNIActivity.sGLLiveSaveLogin("ana", "pw1");
		// Idling lets the save finish before the popup is asked for.
		GameHarness.idle();
		GL2JNIActivity.sGLLivePopupWelcomeScreen();
		assertEquals("Welcome, ana!", lastText(layout));
		// After 4 seconds the popup is removed, bringing the child count back to where it started.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		assertEquals(views, layout.getChildCount());

		// A second save replaces the kept login, so the welcome names the new user.
		GL2JNIActivity.sGLLiveSaveLogin("bo", "pw2");
		GameHarness.idle();
		GL2JNIActivity.sGLLivePopupWelcomeScreen();
		assertEquals("Welcome, bo!", lastText(layout));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));

		GL2JNIActivity.sGLLiveLogout();
		// After logout no login is kept, so asking for the popup adds nothing.
		GL2JNIActivity.sGLLivePopupWelcomeScreen();
		GameHarness.idle();
		assertEquals(views, layout.getChildCount());
	}

	@Test
	public void trophyShowsThenGoes()
	{
		game = GameHarness.start();
		ViewGroup layout = GL2JNIActivity.rootLayout;
		int views = layout.getChildCount();
		GL2JNIActivity.sGLLiveNotifyTrophy(4);
		assertEquals("Trophy 4 unlocked!", lastText(layout));
		// The trophy popup is gone after 5 seconds.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals(views, layout.getChildCount());
	}

	private static String pageOf(Intent intent)
	{
		return shadowOf(Robolectric.buildActivity(GLLiveActivity.class, intent).setup().get().webView).getLastLoadedUrl();
	}

	private static String lastText(ViewGroup layout)
	{
		View last = layout.getChildAt(layout.getChildCount() - 1);
		// Null when the last child is not a TextView, so the text assertions fail instead of
		// throwing.
		return last instanceof TextView ? ((TextView) last).getText().toString() : null;
	}
}
