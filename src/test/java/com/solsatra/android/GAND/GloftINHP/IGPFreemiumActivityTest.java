/*
 * Exercises IGPFreemiumActivity, the in-game promotion screen. sIGPLaunch asks Android for it
 * under request code 400; the screen loads mainPageUrl, its close button or exitUrl finishes it,
 * and the game then tells the engine OnIGPClosed. Most tests skip the game and build the screen
 * straight from an intent with language and gamecode through open. They then drive its
 * IGPWebViewClient by hand to check how each link is routed, the localized loading and error
 * dialogs, and a rewards fetch with no server. opened turns the next started intent into "action
 * data" so a routing result can be compared as a string.
 */
package com.solsatra.android.GAND.GloftINHP;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.MotionEvent;
import android.view.View;

import com.solsatra.android.GAND.GloftINHP.GLUtils.SUtils;
import com.solsatra.glf.GL2JNIActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class IGPFreemiumActivityTest
{
	/**
	 * Redirect prefix whose ctg value decides routing: PLAY loads in place and is stored as the
	 * install link, FREE is opened outside the screen.
	 */
	private static final String REDIR = "http://ingameads.publisher.example/redir/?from=INHP&t=bundle&ctg=";

	private static IGPFreemiumActivity open(int language)
	{
		Intent intent = new Intent().putExtra("language", language).putExtra("gamecode", "INHP");
		// The component is set explicitly so the screen is built as if the game's package had
		// started it.
		intent.setClassName("com.solsatra.android.GAND.GloftINHP", IGPFreemiumActivity.class.getName());
		return Robolectric.buildActivity(IGPFreemiumActivity.class, intent).setup().get();
	}

	private static void touch(View view, int action, float x, float y)
	{
		// MotionEvent.obtain takes downTime, eventTime, action, x, y and metaState; x and y are
		// relative to the view, so (-5, -5) lies outside the button.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	private static String opened(IGPFreemiumActivity igp)
	{
		Intent intent = shadowOf(igp).getNextStartedActivity();
		// Each call consumes one started intent and returns null when none is left, which lets
		// assertNull prove that a link opened nothing.
		return intent == null ? null : intent.getAction() + " " + intent.getData();
	}

	@Test
	public void launchShowsGamePageAndCloseButtonReturnsToGame()
	{
		ActivityController<GameActivity> game = GameHarness.start();
		// Language -3 is out of range, and the page falls back to lg=EN.
		GL2JNIActivity.sIGPLaunch(-3, "INHP");
		ShadowActivity.IntentForResult asked = shadowOf(game.get()).getNextStartedActivityForResult();
		assertEquals(400, asked.requestCode);
		assertEquals(IGPFreemiumActivity.class.getName(), asked.intent.getComponent().getClassName());

		IGPFreemiumActivity igp = Robolectric.buildActivity(IGPFreemiumActivity.class, asked.intent).setup().get();
		assertTrue(GL2JNIActivity.sIsIGPRunning());
		String page = shadowOf(igp.webView).getLastLoadedUrl();
		assertEquals(igp.mainPageUrl, page);
		assertTrue(page, page.contains("from=INHP") && page.contains("lg=EN"));

		// Pressed, then released outside: the highlight goes, the screen stays
		touch(igp.closeButton, MotionEvent.ACTION_DOWN, 1, 1);
		// A non-null colour filter is the press highlight.
		assertTrue(igp.closeButton.getColorFilter() != null);
		touch(igp.closeButton, MotionEvent.ACTION_UP, -5, -5);
		assertFalse(igp.isFinishing());
		touch(igp.closeButton, MotionEvent.ACTION_DOWN, 1, 1);
		touch(igp.closeButton, MotionEvent.ACTION_UP, 1, 1);
		assertTrue(igp.isFinishing());
		// Finishing also clears the running flag that the game polls.
		assertFalse(GL2JNIActivity.sIsIGPRunning());

		GameHarness.clearEngineLog();
		shadowOf(game.get()).receiveResult(asked.intent, 0, null);
		assertTrue(GameHarness.engineLog().toString(), GameHarness.engineLog().contains("OnIGPClosed"));
		// igpPending is a static flag, so it is reset by hand before finishing to keep it from
		// reaching later tests in the same JVM.
		GameActivity.igpPending = false;
		GameHarness.finish(game);
	}

	@Test
	public void exitUrlClosesAndBackReturnsToMainPageFirst()
	{
		IGPFreemiumActivity igp = open(0);
		IGPWebViewClient client = (IGPWebViewClient) shadowOf(igp.webView).getWebViewClient();
		// A page start on any URL other than mainPageUrl clears isOnMainPage; Back then reloads
		// the main page instead of finishing.
		client.onPageStarted(igp.webView, "http://ingameads.publisher.example/redir/game.php?id=1", null);
		assertFalse(igp.isOnMainPage);
		igp.onBackPressed();
		assertFalse(igp.isFinishing());
		assertEquals(igp.mainPageUrl, shadowOf(igp.webView).getLastLoadedUrl());
		client.onPageStarted(igp.webView, igp.mainPageUrl, null);
		assertTrue(igp.isOnMainPage);

		// exitUrl is swallowed (true), finishes the screen and clears the static isRunning.
		assertTrue(client.shouldOverrideUrlLoading(igp.webView, igp.exitUrl));
		assertTrue(igp.isFinishing());
		assertFalse(IGPFreemiumActivity.isRunning);
	}

	@Test
	public void linksOpenGamesStoresAndPagesAsRouted()
	{
		IGPFreemiumActivity igp = open(0);
		IGPWebViewClient client = (IGPWebViewClient) shadowOf(igp.webView).getWebViewClient();

		// play: with no game installed and no install link stored does nothing
		client.shouldOverrideUrlLoading(igp.webView, "play:com.example.other");
		assertNull(opened(igp));
		// A ctg=PLAY redirect loads in place and keeps the install link
		client.shouldOverrideUrlLoading(igp.webView, REDIR + "PLAY");
		// The PLAY redirect loads in place and opens nothing, but is remembered as the install
		// link for later play: links.
		assertEquals(REDIR + "PLAY", shadowOf(igp.webView).getLastLoadedUrl());
		assertNull(opened(igp));
		client.shouldOverrideUrlLoading(igp.webView, "play:com.example.other?x=1");
		// The stored link is rewritten from t=bundle&ctg=PLAY to t=game&ctg=FRINSTALL&old_ctg=PLAY
		// and opened with ACTION_VIEW.
		assertEquals("android.intent.action.VIEW http://ingameads.publisher.example/redir/?from=INHP&t=game&ctg=FRINSTALL&old_ctg=PLAY", opened(igp));
		client.shouldOverrideUrlLoading(igp.webView, "play:com.example.other");
		assertNull(opened(igp));

		// play: with the game installed launches it
		ComponentName other = new ComponentName("com.example.other", "com.example.other.Main");
		// Registering an activity with a MAIN/LAUNCHER filter makes the package manager resolve a
		// launch intent for com.example.other.
		shadowOf(igp.getPackageManager()).addActivityIfNotPresent(other);
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(igp.getPackageManager()).addIntentFilterForActivity(other, launcher);
		client.shouldOverrideUrlLoading(igp.webView, "play:com.example.other?x=1");
		// With the package installed, the play: link starts its launcher activity directly,
		// ignoring the ?x=1 suffix.
		assertEquals(other, shadowOf(igp).getNextStartedActivity().getComponent());

		client.shouldOverrideUrlLoading(igp.webView, REDIR + "FREE");
		assertEquals("android.intent.action.VIEW " + REDIR + "FREE", opened(igp));
		client.shouldOverrideUrlLoading(igp.webView, "vnd.youtube:abc123");
		// vnd.youtube: links are turned into the web watch URL for the same video id.
		assertEquals("android.intent.action.VIEW http://www.youtube.com/watch?v=abc123", opened(igp));
		client.shouldOverrideUrlLoading(igp.webView, "amzn://apps/android?p=com.example.other");
		// Store links with the amzn scheme are passed to ACTION_VIEW unchanged.
		assertEquals("android.intent.action.VIEW amzn://apps/android?p=com.example.other", opened(igp));
		client.shouldOverrideUrlLoading(igp.webView, "http://ingameads.publisher.example/redir/game.php?id=2");
		assertEquals("http://ingameads.publisher.example/redir/game.php?id=2", shadowOf(igp.webView).getLastLoadedUrl());
		assertNull(opened(igp));
		assertFalse(igp.isFinishing());
	}

	@Test
	public void loadingDialogShowsInScreenLanguageWhilePageLoads()
	{
		IGPFreemiumActivity igp = open(1);
		IGPWebViewClient client = (IGPWebViewClient) shadowOf(igp.webView).getWebViewClient();
		client.onPageStarted(igp.webView, igp.mainPageUrl, null);
		// Starting a page load shows a ProgressDialog, and finishing it dismisses that dialog.
		ProgressDialog loading = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertTrue(loading.isShowing());
		// Language 1 gives the French text.
		assertEquals("Chargement...", shadowOf(loading).getMessage().toString());
		client.onPageFinished(igp.webView, igp.mainPageUrl);
		assertFalse(loading.isShowing());

		// A language the screen has no texts for falls back to the first
		igp = open(IGPFreemiumActivity.languageCodes.length);
		((IGPWebViewClient) shadowOf(igp.webView).getWebViewClient()).onPageStarted(igp.webView, igp.mainPageUrl, null);
		// languageCodes.length is one past the last valid index.
		assertEquals("Loading...", shadowOf((ProgressDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
	}

	@Test
	public void loadErrorHidesPageAndShowsErrorInScreenLanguage()
	{
		IGPFreemiumActivity igp = open(2);
		// Error code -2 with the main page as the failing URL.
		shadowOf(igp.webView).getWebViewClient().onReceivedError(igp.webView, -2, "no host", igp.mainPageUrl);
		GameHarness.idle();
		assertEquals(View.INVISIBLE, igp.webView.getVisibility());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		// Language 2 picks the German error text from resources.
		assertEquals(igp.getString(R.string.igp_error_de), shadowOf(dialog).getMessage().toString());
		// Dismissing the dialog leaves the page hidden and the screen open.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		GameHarness.idle();
		assertFalse(dialog.isShowing());
		assertEquals(View.INVISIBLE, igp.webView.getVisibility());
		assertFalse(igp.isFinishing());
	}

	@Test
	public void rewardsWithNoServerReportAnErrorAndScreenStays()
	{
		IGPFreemiumActivity igp = open(0);
		// The fetch reads its context through SUtils, so it is set before any fetch runs.
		SUtils.setContext(igp);
		final List<String> calls = new ArrayList<String>();
		RewardsCallback callback = new RewardsCallback()
		{
			public void onItemsReceived() { calls.add("items"); }
			public void onMessageReceived() { calls.add("message"); }
			public void onRewardsError() { calls.add("error"); }
		};
		// run() executes the fetch synchronously on the test thread; with no server it must end in
		// onRewardsError.
		new RewardsFetchTask("INHP", 0, callback).run();
		// An out-of-range language also ends in the error callback rather than throwing.
		new RewardsFetchTask("INHP", IGPFreemiumActivity.languageCodes.length, callback).run();
		assertEquals("[error, error]", calls.toString());

		// With the screen itself as callback, the error must neither reload nor hide the page nor
		// close the screen.
		new RewardsFetchTask("INHP", 0, igp).run();
		GameHarness.idle();
		assertEquals(0, shadowOf(igp.webView).getReloadInvocations());
		assertEquals(View.VISIBLE, igp.webView.getVisibility());
		assertFalse(igp.isFinishing());
	}
}
