/*
 * Drives push messages through the receiver declared in the manifest and the GCMIntentService it
 * starts, then checks the notifications posted to Robolectric's shadow NotificationManager and
 * what tapping them opens. Each delivery follows the same path: broadcast, let the receiver run,
 * read the service intent it started, then call onHandleIntent on a built service. Because
 * onHandleIntent is called directly, the message is handled before deliver returns. Static state
 * in C2DMAndroidUtils, C2DMReceiver and GameActivity carries over between tests, so some tests
 * reset it through reflection, direct assignment or ResetNotificationStatus.
 */
package com.solsatra.android.GAND.GloftINHP;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.solsatra.android.GAND.GloftINHP.PushNotification.C2DMAndroidUtils;
import com.solsatra.android.GAND.GloftINHP.PushNotification.C2DMReceiver;
import com.solsatra.glf.GL2JNIActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest
{
	private final Application app = RuntimeEnvironment.getApplication();

	/** Broadcasts a push intent to the manifest's receiver and runs the service it starts */
	private void deliver(Intent push)
	{
		// Clearing first makes getNextStartedService below return the service started by this
		// broadcast, not one left over from an earlier delivery or from a game start.
		shadowOf(app).clearStartedServices();
		app.sendBroadcast(push);
		// The receiver must have handled the broadcast before the service it started can be read.
		GameHarness.idle();
		Intent started = shadowOf(app).getNextStartedService();
		// The same intent is used to build the service and as the argument, so the service sees
		// exactly what the receiver forwarded.
		Robolectric.buildService(GCMIntentService.class, started).create().get().onHandleIntent(started);
	}

	/**
	 * Messages travel as a JSON string in the data extra of a RECEIVE intent.
	 */
	private void message(String json)
	{
		deliver(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("data", json));
	}

	private List<Notification> notifications()
	{
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
	}

	/** What tapping the last notification opens */
	private Intent tap()
	{
		List<Notification> posted = notifications();
		// Reads the content PendingIntent of the most recently posted notification; getSavedIntent
		// gives the Intent it wraps. An empty list throws, so callers must have posted at least
		// one notification.
		return shadowOf(posted.get(posted.size() - 1).contentIntent).getSavedIntent();
	}

	@Test
	public void messagePostsOneDecodedNotificationPerId()
	{
		// Title and body are URL-encoded (%21, +, %3F), so the asserted "Hi!" and "Game on?" show
		// that they are decoded before posting.
		String json = "{\"id\":\"a1\",\"type\":\"info\",\"title\":\"Hi%21\",\"body\":\"Game+on%3F\",\"url\":\"u\"}";
		message(json);
		// The same id is sent twice, and the count of 1 below shows that a repeated id posts
		// nothing new.
		message(json);

		assertEquals(1, notifications().size());
		Notification posted = notifications().get(0);
		assertEquals("Hi!", posted.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("Game on?", posted.extras.getString(Notification.EXTRA_TEXT));
		assertEquals(R.drawable.icon, posted.getSmallIcon().getResId());
	}

	@Test
	public void subjectFallbackCustomIconAndMessagesThatPostNothing()
	{
		// Only this message posts. It has no title, so the pn_default_subject string is used, and
		// customIcon picks that drawable as the small icon.
		message("{\"id\":\"b1\",\"type\":\"launch\",\"body\":\"b\",\"customIcon\":\"igp_close\"}");
		// A survey-type message posts nothing here.
		message("{\"id\":\"b2\",\"type\":\"survey\",\"body\":\"b\"}");
		// A message with no body posts nothing.
		message("{\"id\":\"b3\",\"type\":\"info\"}");
		// A RECEIVE intent with no data extra posts nothing.
		deliver(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("from", "x"));
		// pn_enabled set to 0 in the package-named preferences turns notifications off for the
		// message after it; commit writes the value before that message is sent.
		app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).edit().putInt("pn_enabled", 0).commit();
		message("{\"id\":\"b4\",\"type\":\"info\",\"body\":\"b\"}");

		assertEquals(1, notifications().size());
		Notification posted = notifications().get(0);
		assertEquals(app.getString(R.string.pn_default_subject), posted.extras.getString(Notification.EXTRA_TITLE));
		assertEquals(R.drawable.igp_close, posted.getSmallIcon().getResId());
	}

	@Test
	public void startRegistersAndTokenMarksReady() throws Exception
	{
		// The static pushInitialized flag is cleared through reflection so this start registers
		// again, even if an earlier test's game already did.
		java.lang.reflect.Field pushInitialized = GameActivity.class.getDeclaredField("pushInitialized");
		pushInitialized.setAccessible(true);
		pushInitialized.set(null, false);
		C2DMAndroidUtils.googleTokenReady = false;
		GameHarness.finish(GameHarness.start());

		Intent register = null;
		// Drains every started service and keeps the last REGISTER intent, since a game start can
		// start other services too; if none is found, register stays null and the next line fails.
		for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; )
			if ("com.google.android.c2dm.intent.REGISTER".equals(started.getAction()))
				register = started;
		assertEquals("sender@example.com", register.getStringExtra("sender"));
		// Sending the registration request alone does not mark the token ready.
		assertFalse(C2DMAndroidUtils.googleTokenReady);

		// The REGISTRATION reply with a registration_id takes the same receiver-then-service path
		// as a message, and it is what sets googleTokenReady.
		deliver(new Intent("com.google.android.c2dm.intent.REGISTRATION").putExtra("registration_id", "token1"));
		assertTrue(C2DMAndroidUtils.googleTokenReady);
	}

	@Test
	public void tapStartsGameWithMessage()
	{
		message("{\"id\":\"c1\",\"type\":\"play\",\"body\":\"b\",\"cred\":\"cred1\",\"user\":\"Ann\"}");
		Intent tap = tap();
		assertEquals(GameActivity.class.getName(), tap.getComponent().getClassName());

		// A cold start from the tap
		ActivityController<GameActivity> game = GameHarness.start(tap);
		// The first read gives 1 and the next gives 0, so reading the started-from-push flag
		// clears it.
		assertEquals(1, GL2JNIActivity.sHasStartedFromPN());
		assertEquals(0, GL2JNIActivity.sHasStartedFromPN());
		// Hands the tapped message's cred and user to the engine, where they show up as
		// "AutoStartGame cred1 Ann".
		GL2JNIActivity.sCheckAutoStartOnline();
		assertTrue(GameHarness.engineLog().contains("AutoStartGame cred1 Ann"));
		GameHarness.finish(game);
	}

	@Test
	public void invitationWhileRunningIsShownAndAnswered()
	{
		ActivityController<GameActivity> game = GameHarness.start();
		message("{\"id\":\"d1\",\"type\":\"play\",\"body\":\"b\",\"cred\":\"cred2\",\"user\":\"Bob\"}");
		message("{\"id\":\"d2\",\"type\":\"play\",\"body\":\"b\",\"cred\":\"cred3\",\"user\":\"Cy\"}");
		Intent second = tap();
		// The first notification's intent, kept together with the second one tap() returned before
		// either is used.
		Intent first = shadowOf(notifications().get(0).contentIntent).getSavedIntent();

		// This pause, new intent and resume sequence is what a running game gets when a
		// notification is tapped, and the invitation dialog appears after it.
		game.pause().newIntent(first).resume();
		GameHarness.idle();
		assertEquals(1, GL2JNIActivity.sHasStartedFromPN());
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("Bob invites you to play online.", shadowOf(dialog).getMessage().toString());
		// The message id stays in pendingInvitations while its dialog is open and is removed once
		// the dialog is answered.
		assertTrue(C2DMReceiver.pendingInvitations.contains("d1"));
		// Clearing the log here means only the accepted invitation's engine calls are checked.
		GameHarness.clearEngineLog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		GameHarness.idle();
		assertTrue(GameHarness.engineLog().contains("AutoStartGame cred2 Bob"));
		assertFalse(C2DMReceiver.pendingInvitations.contains("d1"));

		// No pause or resume this time, yet the second invitation still becomes pending and shows
		// its dialog after the looper runs.
		game.newIntent(second);
		GameHarness.idle();
		assertTrue(C2DMReceiver.pendingInvitations.contains("d2"));
		dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		GameHarness.idle();
		assertFalse(C2DMReceiver.pendingInvitations.contains("d2"));
		// Declining removes the invitation without starting a game.
		assertFalse(GameHarness.engineLog().contains("AutoStartGame cred3 Cy"));
		GameHarness.finish(game);
		// the second tap's message waits for a resume this game never gets: the next test's game would take it
		C2DMAndroidUtils.ResetNotificationStatus();
	}
}
