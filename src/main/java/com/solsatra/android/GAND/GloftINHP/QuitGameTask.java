package com.solsatra.android.GAND.GloftINHP;

import com.solsatra.glf.GL2JNILib;

/**
 * Posted when the game quits: tells the engine, so it can save, before the activity finishes. An
 * engine that was never started (the installer refused) is not told.
 */
final class QuitGameTask implements Runnable
{
	final GameActivity activity;

	QuitGameTask(GameActivity activity)
	{
		this.activity = activity;
	}

	public final void run()
	{
		if (activity.initialized)
		{
			GL2JNILib.onPause();
		}
	}
}
