/*
 * Stand-in for the maker's porting library (not to be had here): it keeps the activity.
 */
package com.solsatra.glot;

import android.app.Activity;

public class PortingJNI
{
	static Activity activity = null;

	public static void Init(Activity act)
	{
		activity = act;
	}
}
