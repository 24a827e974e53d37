/*
 * Stand-in for the maker's social library (sign-in services, not rebuilt here): it keeps the
 * activity and signs nobody in.
 */
package com.solsatra.GLSocialLib.weiyouxi;

import android.app.Activity;

public class SinaWeiboAndroidGLSocialLib
{
	private final Activity activity;

	public SinaWeiboAndroidGLSocialLib(Activity activity)
	{
		this.activity = activity;
	}

	public static void nativeInit()
	{
	}
}
