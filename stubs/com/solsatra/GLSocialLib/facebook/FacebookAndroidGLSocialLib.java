/*
 * Stand-in for the maker's social library (sign-in services, not rebuilt here): it keeps the
 * activity and signs nobody in.
 */
package com.solsatra.GLSocialLib.facebook;

import android.app.Activity;
import android.content.Intent;

public class FacebookAndroidGLSocialLib
{
	private final Activity activity;

	public FacebookAndroidGLSocialLib(Activity activity, Activity parent)
	{
		this.activity = activity;
	}

	public static void nativeInit()
	{
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
	}
}
