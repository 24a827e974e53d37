package com.solsatra.android.GAND.GloftINHP.GLUtils;

import android.content.Context;
import android.os.StatFs;

import com.solsatra.android.GAND.GloftINHP.installer.GameInstaller;

/**
 * Shared helpers: the context the game's screens run in, its preferences and its data folder.
 */
public class SUtils
{
	/** Data folder used until the installer has stored one */
	public static final String DEFAULT_SD_FOLDER = "/sdcard/solsatra/games/GloftINHP";

	private static Context context = null;

	public static void setContext(Context ctx)
	{
		context = ctx;
	}

	public static Context getContext()
	{
		return context;
	}

	public static String getPreferenceString(String key, String defaultValue, String prefsName)
	{
		return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getString(key, defaultValue);
	}

	/**
	 * Free space at path in megabytes, 0 when the path cannot be read.
	 */
	public static float getFreeSpace(String path)
	{
		try
		{
			StatFs stat = new StatFs(path);
			return (float)stat.getAvailableBytes() / (1024 * 1024);
		}
		catch(Exception ex)
		{
			return 0;
		}
	}

	/**
	 * The folder stored by the installer, else the default one.
	 */
	public static String getSDFolder()
	{
		return getPreferenceString("SDFolder", DEFAULT_SD_FOLDER, GameInstaller.mPreferencesName);
	}
}
