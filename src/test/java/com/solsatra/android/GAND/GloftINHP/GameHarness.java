package com.solsatra.android.GAND.GloftINHP;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.solsatra.android.GAND.GloftINHP.installer.GameInstaller;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/**
 * Plays Android's part for the tests: starts GameActivity, runs the installer it asks for and hands
 * back its result, and reads what reached the engine stand-in (the GL2JNI_LOG file).
 */
public final class GameHarness
{
	public static final File ENGINE_LOG = new File(System.getenv("GL2JNI_LOG"));

	/** What the game last asked Android to start for request 100, and the installer's answer */
	public static Intent installerIntent;
	public static int installerResult;

	/**
	 * Starts the game past the installer; the engine log is emptied first.
	 */
	public static ActivityController<GameActivity> start()
	{
		return start(null);
	}

	/**
	 * Starts the game from the given intent (null: the launcher's) past the installer.
	 */
	public static ActivityController<GameActivity> start(Intent launch)
	{
		clearEngineLog();
		ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class, launch).setup();
		ShadowActivity.IntentForResult asked = shadowOf(game.get()).getNextStartedActivityForResult();
		if (asked != null && asked.requestCode == 100)
		{
			installerIntent = asked.intent;
			shadowOf(game.get()).clearNextStartedActivities();
			Intent intent = new Intent(asked.intent);
			intent.setClass(game.get(), GameInstaller.class);
			ActivityController<GameInstaller> installer = Robolectric.buildActivity(GameInstaller.class, intent).setup();
			installerResult = shadowOf(installer.get()).getResultCode();
			installer.pause().stop().destroy();
			shadowOf(game.get()).receiveResult(asked.intent, installerResult, null);
			game.pause().resume();
		}
		idle();
		return game;
	}

	/**
	 * Finishes the game as Android does, so the next start runs the installer again.
	 */
	public static void finish(ActivityController<GameActivity> game)
	{
		game.get().finish();
		game.pause().stop().destroy();
		idle();
	}

	public static void idle()
	{
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static void clearEngineLog()
	{
		ENGINE_LOG.delete();
	}

	/** The engine calls since the log was last emptied, one "name args" line each */
	public static List<String> engineLog()
	{
		try
		{
			return ENGINE_LOG.exists() ? Files.readAllLines(ENGINE_LOG.toPath()) : new ArrayList<String>();
		}
		catch (IOException ex)
		{
			throw new RuntimeException(ex);
		}
	}
}
