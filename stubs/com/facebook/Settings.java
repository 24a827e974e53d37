/*
 * Stand-in for the Facebook SDK's Settings.publishInstallAsync (the served SDK lacks this member;
 * sign-in and ad services are not rebuilt here): it reports nothing.
 */
package com.facebook;

import android.content.Context;

public final class Settings
{
	public static void publishInstallAsync(Context context, String applicationId)
	{
	}
}
