package com.solsatra.android.GAND.GloftINHP.iab;

import android.app.Activity;

/**
 * In-app billing. No store is connected here, so nothing is ever bought; it keeps the last
 * billing error code for the engine.
 */
public class InAppBilling
{
	private static Activity activity = null;
	private static int lastXPlayerError = 0;

	public static void init(Activity act)
	{
		activity = act;
	}

	/**
	 * The last error code, 0 when none; clearLastError resets it after reading.
	 */
	public static int getLastXPlayerError(boolean clearLastError)
	{
		int error = lastXPlayerError;
		if (clearLastError)
		{
			lastXPlayerError = 0;
		}
		return error;
	}

	public static void setLastXPlayerError(int error)
	{
		lastXPlayerError = error;
	}
}
