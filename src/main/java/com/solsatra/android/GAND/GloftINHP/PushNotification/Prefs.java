package com.solsatra.android.GAND.GloftINHP.PushNotification;

import android.content.Context;

/**
 * The push settings, kept in the game's preferences (the engine writes them with
 * GL2JNIActivity.sSharedPrefs_Put).
 */
public class Prefs
{
	/** 0 turns notifications off */
	private static final String KEY_ENABLED = "pn_enabled";

	/** Notifications are on unless the preference says off */
	public static boolean isEnabled(Context context)
	{
		return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getInt(KEY_ENABLED, 1) != 0;
	}
}
