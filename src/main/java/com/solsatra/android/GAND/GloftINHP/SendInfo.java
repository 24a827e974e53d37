package com.solsatra.android.GAND.GloftINHP;

import android.content.Context;

/**
 * Keeps the context that game information is sent from.
 */
public class SendInfo
{
	static Context context = null;

	public static void setContext(Context ctx)
	{
		context = ctx;
	}
}
