package com.solsatra.android.GAND.GloftINHP.GLUtils;

import android.provider.Settings;

/**
 * Facts about the device the game runs on.
 */
public class Device
{
	/**
	 * The device's ANDROID_ID.
	 */
	public static String getDeviceId()
	{
		return Settings.Secure.getString(SUtils.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
	}
}
