/*
 * Stand-in for the analytics service's client (not to be had here): it reports nothing.
 */
package com.solsatra.android.GAND.GloftINHP.utils;

import android.app.Activity;
import android.content.Context;

public class GoogleAnalyticsTracker
{
	public static void Init(Context context)
	{
	}

	public static void activityStart(Activity activity)
	{
	}

	public static void activityStop(Activity activity)
	{
	}
}
