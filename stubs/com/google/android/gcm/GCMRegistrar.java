package com.google.android.gcm;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the push client's GCMRegistrar (the push server cannot be had): asks the push
 * service for a registration and keeps the token it answers with in the app's preferences.
 */
public final class GCMRegistrar
{
	private static final String ACTION_REGISTER = "com.google.android.c2dm.intent.REGISTER";
	static final String ACTION_REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";
	static final String ACTION_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";

	/** The push service's package */
	private static final String SERVICE_PACKAGE = "com.google.android.gsf";

	private static final String PREFS_NAME = "com.google.android.gcm";
	private static final String KEY_TOKEN = "regId";

	private GCMRegistrar()
	{
	}

	/** Asks the push service to register the app; the token comes back as a REGISTRATION intent */
	public static void register(Context context, String senderId)
	{
		Intent intent = new Intent(ACTION_REGISTER);
		intent.setPackage(SERVICE_PACKAGE);
		intent.putExtra("app", PendingIntent.getBroadcast(context, 0, new Intent(), PendingIntent.FLAG_IMMUTABLE));
		intent.putExtra("sender", senderId);
		context.startService(intent);
	}

	/** The kept token, "" before one has arrived */
	public static String getRegistrationId(Context context)
	{
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(KEY_TOKEN, "");
	}

	static void setRegistrationId(Context context, String token)
	{
		context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putString(KEY_TOKEN, token).commit();
	}

	/** Whether the push server has given the app a token */
	public static boolean isRegisteredOnServer(Context context)
	{
		return getRegistrationId(context).length() > 0;
	}
}
