package com.solsatra.android.GAND.GloftINHP;

import android.app.Activity;

/**
 * Keeps the activity that data is shared from.
 */
public class DataSharing
{
	Activity activity = null;

	public void init(Activity act)
	{
		activity = act;
	}
}
