package com.solsatra.android.GAND.GloftINHP.installer;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;

import java.io.File;

/**
 * Makes sure the game's data folder exists and stores it as SDFolder. Its result is 1 when the
 * folder can be used, else 0 (the game then quits).
 */
public class GameInstaller extends Activity
{
	/** Set while the installer runs */
	public static boolean sbStarted = false;

	/** The preferences file that holds SDFolder */
	public static final String mPreferencesName = "GameInstallerPrefs";

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		sbStarted = true;

		File folder = new File(Environment.getExternalStorageDirectory(), "solsatra/games/GloftINHP");
		folder.mkdirs();

		if (folder.isDirectory() && folder.canWrite())
		{
			getSharedPreferences(mPreferencesName, Context.MODE_PRIVATE).edit()
				.putString("SDFolder", folder.getPath()).commit();
			setResult(1);
		}
		else
		{
			setResult(0);
		}
		finish();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		sbStarted = false;
	}
}
