package com.solsatra.android.GAND.GloftINHP;

import android.view.View;
import android.view.ViewGroup;

import com.solsatra.glf.GL2JNIActivity;
import com.solsatra.glf.GL2JNILib;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The start: Android's part, played by Robolectric. It launches GameActivity, runs the installer
 * that the game asks for and answers with its result, resumes, and prints what is on screen and
 * what reached the engine.
 */
@RunWith(RobolectricTestRunner.class)
public class GameStart
{
	@Test
	public void start()
	{
		ActivityController<GameActivity> game = GameHarness.start();
		GameActivity activity = game.get();

		System.out.println("== " + activity.getClass().getName() + (activity.isFinishing() ? " finishing" : " resumed"));
		System.out.println("installer asked for: " + GameHarness.installerIntent.getComponent().getClassName()
			+ ", result " + GameHarness.installerResult);
		System.out.println("resource path: " + GL2JNILib.resourcePath);
		System.out.println("== root layout");
		print(GL2JNIActivity.rootLayout, "");
		System.out.println("== engine");
		for (String line : GameHarness.engineLog())
		{
			System.out.println(line);
		}
		GameHarness.finish(game);
	}

	private static void print(View view, String indent)
	{
		System.out.println(indent + view.getClass().getSimpleName() + " " + view.getWidth() + "x" + view.getHeight()
			+ (view.getVisibility() == View.VISIBLE ? " visible" : " hidden") + (view.hasFocus() ? " focused" : ""));
		if (view instanceof ViewGroup)
		{
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
			{
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
			}
		}
	}
}
