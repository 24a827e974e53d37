package com.solsatra.android.GAND.GloftINHP.PushNotification;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.google.android.gcm.GCMRegistrar;
import com.solsatra.android.GAND.GloftINHP.GameActivity;
import com.solsatra.android.GAND.GloftINHP.R;

import java.net.URLDecoder;

/**
 * Push notifications: registration, posting a message, and the message the player tapped.
 */
public class C2DMAndroidUtils
{
	/** The sender GCMIntentService registers for */
	static final String SENDER_ID = "sender@example.com";

	private static final String CHANNEL_ID = "push";

	/** When set, the next notification shows the drawable named customIconName */
	public static boolean iconMode = false;
	public static String customIconName = null;

	/** True once the push service has given a token */
	public static boolean googleTokenReady = false;

	private static int notificationId = 0;

	// The message tapped while the game runs, until the game reads it
	private static int hasNotification = 0;
	private static Bundle bundleData = null;

	/**
	 * Registers for push, unless a token is already kept.
	 */
	public static void Init(Activity activity)
	{
		if (GCMRegistrar.getRegistrationId(activity).length() == 0)
			GCMRegistrar.register(activity, SENDER_ID);
		else
			setGoogleTokenReady();
	}

	public static void setGoogleTokenReady()
	{
		googleTokenReady = true;
	}

	/**
	 * URL-decodes a message value; a value that is not valid URL encoding comes back as it is.
	 */
	public static String decodeString(String value)
	{
		try
		{
			return URLDecoder.decode(value, "UTF-8");
		}
		catch (Exception e)
		{
			return value;
		}
	}

	/**
	 * True for the message types the game does not handle.
	 */
	public static boolean isTypeBlock(String type)
	{
		return !(type.equals("play") || type.equals("launch") || type.equals("info") || type.equals("url"));
	}

	/**
	 * Opens the game with the message as pn_data_bundle, whatever its type; body, type and url
	 * travel in data.
	 */
	public static Intent getLaunchIntent(Context context, String body, String type, String url, boolean fromNotification, Bundle data)
	{
		Intent intent = new Intent(context, GameActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("pn_data_bundle", data);
		return intent;
	}

	/**
	 * Posts the notification; tapping it starts intent. The custom icon when set, else the app icon.
	 */
	public static void generateNotification(Context context, String body, String subject, Intent intent)
	{
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		int icon = R.drawable.icon;
		if (iconMode && customIconName != null)
		{
			int custom = context.getResources().getIdentifier(customIconName, "drawable", context.getPackageName());
			if (custom != 0)
				icon = custom;
		}

		Notification.Builder builder;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
		{
			manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
			builder = new Notification.Builder(context, CHANNEL_ID);
		}
		else
		{
			builder = new Notification.Builder(context);
		}

		// Each message gets its own id, so a new one does not replace the last
		int id = ++notificationId;
		builder.setSmallIcon(icon)
			.setContentTitle(subject)
			.setContentText(body)
			.setTicker(body)
			.setWhen(System.currentTimeMillis())
			.setAutoCancel(true)
			.setContentIntent(PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
		manager.notify(id, builder.build());
	}

	/**
	 * The game, running, was opened again: keeps the tapped message, and shows a play invitation
	 * that is not pending yet.
	 */
	public static void onNewIntent(Intent intent)
	{
		Bundle data = intent.getBundleExtra("pn_data_bundle");
		if (data == null)
			return;

		bundleData = data;
		hasNotification = 1;

		String id = data.getString("id");
		if ("play".equals(data.getString("type")) && !C2DMReceiver.pendingInvitations.contains(id))
		{
			C2DMReceiver.pendingInvitations.add(id);
			GameActivity.ShowInvitationDialog(data);
		}
	}

	/** 1 while a tapped message waits for the game */
	public static int HasPushNotification()
	{
		return hasNotification;
	}

	public static Bundle GetBundleData()
	{
		return bundleData;
	}

	public static void ResetNotificationStatus()
	{
		hasNotification = 0;
		bundleData = null;
	}
}
