/*
 * Starts GameActivity through GameHarness and checks what reaches the engine, as recorded in
 * GameHarness.engineLog(). It covers the installer answer, pause and resume, quitting, key, touch,
 * controller, sensor and battery input, and the static engine-facing calls on GL2JNIActivity. The
 * installer runs first as an activity started for a result: an answer of 1 starts the engine in
 * its folder, and any other answer quits. The static flags inActionPhrase and gyroReady outlive a
 * test, so tests that set them reset them in finally blocks. The final tests drive GL2JNIView's
 * render thread and a standalone GLThreadManager directly.
 */
package com.solsatra.glf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Environment;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.bda.controller.StateEvent;
import com.solsatra.android.GAND.GloftINHP.GameActivity;
import com.solsatra.android.GAND.GloftINHP.GameHarness;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.Arrays;

import javax.microedition.khronos.opengles.GL10;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowStatFs;

/**
 * The game's start, life cycle and input, as they reach the engine stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class GameActivityTest
{
	/**
	 * Tests that start a game store it here so tearDown can finish it, since a finished game makes
	 * the next start run the installer again.
	 */
	private ActivityController<GameActivity> game;

	@Before
	public void setUp()
	{
		// ShadowProcess keeps its kill records between tests, so they are cleared before the
		// wasKilled checks.
		ShadowProcess.clearKilledProcesses();
	}

	@After
	public void tearDown()
	{
		if (game != null)
		{
			GameHarness.finish(game);
		}
	}

	@Test
	public void installerAnswerStartsTheGameInItsFolder()
	{
		game = GameHarness.start();

		// The folder is solsatra/games/GloftINHP under external storage. The engine gets it as the
		// resource path and in its single init call.
		String folder = new File(Environment.getExternalStorageDirectory(), "solsatra/games/GloftINHP").getPath();
		assertEquals(1, GameHarness.installerResult);
		assertEquals(folder, GL2JNILib.resourcePath);
		assertEquals(Arrays.asList("init " + folder), GameHarness.engineLog());
		assertTrue(((GL2JNIActivity) game.get()).initialized);
		assertNotNull(POWERA.controller);
		assertNotNull(GL2JNIActivity.wakeLock);
	}

	@Test
	public void anyOtherInstallerAnswerQuitsTheGame()
	{
		game = Robolectric.buildActivity(GameActivity.class).setup();
		// The first activity started for a result is the installer; answering it with 0 instead of
		// 1 quits the game.
		Intent asked = shadowOf(game.get()).getNextStartedActivityForResult().intent;
		GameHarness.clearEngineLog();
		shadowOf(game.get()).receiveResult(asked, 0, null);
		GameHarness.idle();

		assertTrue(game.get().isFinishing());
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
		// the engine was never started, so the quit does not reach it
		assertTrue(GameHarness.engineLog().isEmpty());
	}

	@Test
	public void pauseAndResumeReachEngineAndRenderThread()
	{
		game = GameHarness.start();
		GameHarness.clearEngineLog();

		game.pause();
		// paused follows the life cycle: it is true after pause and false again once the game is
		// resumed and has focus.
		assertTrue(game.get().paused);
		game.resume();
		game.get().onWindowFocusChanged(true);

		assertFalse(game.get().paused);
		// the sensors are switched off with the pause and on again with the resume
		assertEquals(Arrays.asList("HasGyroscope", "onPause", "onResume", "HasGyroscope"), GameHarness.engineLog());
	}

	@Test
	public void finishingRunsTheInstallerAgainOnTheNextStart()
	{
		GameHarness.finish(GameHarness.start());
		// The recorded installer intent is cleared so the assertion below shows whether the next
		// start asks for the installer again.
		GameHarness.installerIntent = null;

		game = GameHarness.start();

		assertNotNull(GameHarness.installerIntent);
	}

	@Test
	public void quitGameTellsTheEngineThenEnds()
	{
		game = GameHarness.start();
		GameHarness.clearEngineLog();

		game.get().quitGame();
		GameHarness.idle();

		// quitGame sends only onPause to the engine, then finishes the activity and kills the
		// process.
		assertEquals(Arrays.asList("onPause"), GameHarness.engineLog());
		assertTrue(game.get().isFinishing());
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}

	@Test
	public void exitGameStopsTheViewAndTheProcess()
	{
		game = GameHarness.start();

		GL2JNIActivity.sExitGame();
		GameHarness.idle();

		// sExitGame clears initialized and the static glView as well as killing the process.
		assertFalse(((GL2JNIActivity) game.get()).initialized);
		assertNull(GL2JNIActivity.glView);
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}

	@Test
	public void keysReachTheEngineButVolumeKeysAreNotTaken()
	{
		game = GameHarness.start();
		GameHarness.clearEngineLog();
		GameActivity activity = game.get();

		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
		assertTrue(activity.onKeyUp(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A)));
		// The last constructor argument is the scan code 305; with it, back reaches the engine as
		// key 1004 instead of its key code 4.
		KeyEvent back = new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0, 0, 0, 305);
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		// Returning false lets the system still handle volume keys, and they are not sent to the
		// engine.
		assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));

		// Key A (code 29) is passed through unchanged on both down and up.
		assertEquals(Arrays.asList("OnKeyDown 29", "OnKeyUp 29", "OnKeyDown 1004"), GameHarness.engineLog());
	}

	@Test
	public void touchesReachTheEngineWithActionAndPointer()
	{
		game = GameHarness.start();
		GameHarness.clearEngineLog();
		GameActivity activity = game.get();
		long now = SystemClock.uptimeMillis();

		activity.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 20, 0));
		activity.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 15, 25, 0));
		activity.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 15, 25, 0));

		// Each touch first sends setTouchPadTouched 0, then a touchEvent with the action mapped as
		// down 1, move 2 and up 0, followed by x, y and pointer 0.
		assertEquals(Arrays.asList("setTouchPadTouched 0", "touchEvent 1 10 20 0", "setTouchPadTouched 0", "touchEvent 2 15 25 0",
			"setTouchPadTouched 0", "touchEvent 0 15 25 0"), GameHarness.engineLog());
	}

	@Test
	public void mogaConnectionReachesTheEngine()
	{
		game = GameHarness.start();
		GameHarness.clearEngineLog();

		POWERA.controllerListener.onStateEvent(new StateEvent(1, 1));
		assertTrue(game.get().mogaConnected);
		POWERA.controllerListener.onStateEvent(new StateEvent(1, 0));

		assertFalse(game.get().mogaConnected);
		// A connection sends MogaConnectMng true and version 2; a disconnection sends false and
		// version -1.
		assertEquals(Arrays.asList("MogaConnectMng true", "MogaProduceVersion 2", "MogaConnectMng false", "MogaProduceVersion -1"),
			GameHarness.engineLog());
	}

	@Test
	public void gyroscopeFeedsTheEngineOnlyInActionWithGyroReady()
	{
		game = GameHarness.start();
		// The listener is built by itself and fed events directly, without registering it with the
		// SensorManager.
		GyroscopeListener listener = new GyroscopeListener(game.get());
		Sensor gyroscope = ShadowSensor.newInstance(Sensor.TYPE_GYROSCOPE);
		GameHarness.clearEngineLog();

		// Readings are dropped while inActionPhrase or gyroReady is false.
		listener.onSensorChanged(SensorEventBuilder.newBuilder().setSensor(gyroscope).setValues(new float[] { 2, 0, 0 }).setTimestamp(1000000000L).build());
		assertTrue(GameHarness.engineLog().isEmpty());

		GL2JNILib.inActionPhrase = true;
		GL2JNIActivity.gyroReady = true;
		try
		{
			// Timestamps are in nanoseconds, so these two readings are 0.5 s apart. Each one sends
			// an accelerometerEvent and an isCalibratingGyro call, and only the second, which has
			// an earlier reading to measure from, adds a gyroscopeEvent.
			listener.onSensorChanged(SensorEventBuilder.newBuilder().setSensor(gyroscope).setValues(new float[] { 2, 0, 0 }).setTimestamp(1000000000L).build());
			listener.onSensorChanged(SensorEventBuilder.newBuilder().setSensor(gyroscope).setValues(new float[] { 2, 0, 0 }).setTimestamp(1500000000L).build());
		}
		finally
		{
			// Reset in finally so a failed assertion cannot leave these statics set for later
			// tests.
			GL2JNILib.inActionPhrase = false;
			GL2JNIActivity.gyroReady = false;
		}

		// 2 rad/s for half a second: the x angle is 1, reported last in portrait
		assertEquals(Arrays.asList("accelerometerEvent -0.203874 -0 -0", "isCalibratingGyro", "accelerometerEvent -0.203874 -0 -0",
			"isCalibratingGyro", "gyroscopeEvent 0 0 1"), GameHarness.engineLog());
	}

	@Test
	public void accelerometerFeedsTheEngineOnceEnabled()
	{
		SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		// The sensor is added before the game starts so the game can find it on the SensorManager.
		shadowOf(sensors).addSensor(accelerometer);
		game = GameHarness.start();
		game.get().enableAccelerometer(true, 50);
		game.pause().resume();
		game.get().onWindowFocusChanged(true);
		GameHarness.clearEngineLog();

		GL2JNILib.inActionPhrase = true;
		GL2JNIActivity.gyroReady = true;
		try
		{
			// The engine gets each axis divided by 9.81 with its sign flipped: 9.81 becomes -1 and
			// 0 becomes -0. The gyroscope test follows the same rule, where 2 becomes -0.203874.
			shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
				.setValues(new float[] { 0, 0, 9.81f }).setTimestamp(1L).build(), accelerometer);
		}
		finally
		{
			GL2JNILib.inActionPhrase = false;
			GL2JNIActivity.gyroReady = false;
		}

		assertEquals(Arrays.asList("accelerometerEvent -0 -0 -1"), GameHarness.engineLog());
	}

	@Test
	public void batteryBroadcastsReachTheEngineOnceInitialised()
	{
		// setup() without GameHarness.start leaves the installer unanswered, so the engine is not
		// initialised and the battery broadcast is ignored.
		game = Robolectric.buildActivity(GameActivity.class).setup();
		GameHarness.clearEngineLog();
		game.get().sendBroadcast(new Intent(Intent.ACTION_BATTERY_LOW));
		GameHarness.idle();
		assertTrue(GameHarness.engineLog().isEmpty());
		GameHarness.finish(game);

		game = GameHarness.start();
		GameHarness.clearEngineLog();
		game.get().sendBroadcast(new Intent(Intent.ACTION_BATTERY_OKAY));
		GameHarness.idle();

		assertEquals(Arrays.asList("OnBatteryIntent"), GameHarness.engineLog());
	}

	@Test
	public void engineFacingCalls()
	{
		game = GameHarness.start();
		GameActivity activity = game.get();

		// An integer written through sSharedPrefs_Put reads back unchanged.
		GL2JNIActivity.sSharedPrefs_Put("level", 7);
		assertEquals(7, GL2JNIActivity.sSharedPrefs_Get("level"));

		GL2JNIActivity.sKeepScreenOn(true);
		assertTrue(GL2JNIActivity.wakeLock.isHeld());
		GL2JNIActivity.sKeepScreenOn(false);
		assertFalse(GL2JNIActivity.wakeLock.isHeld());

		GL2JNIActivity.SetOrientation(0);
		assertEquals(0, activity.getRequestedOrientation());

		// An empty URL starts nothing; a non-empty one starts an activity with that URL as its
		// data.
		GL2JNIActivity.sBrowserLaunch("");
		assertNull(shadowOf(activity).getNextStartedActivity());
		GL2JNIActivity.sBrowserLaunch("http://example.com/news");
		assertEquals("http://example.com/news", shadowOf(activity).getNextStartedActivity().getDataString());

		// No push message started this game, so the flag is 0.
		assertEquals(0, GL2JNIActivity.sHasStartedFromPN());

		GameActivity.setIABLastErrorMsg("card declined");
		assertEquals("card declined", GL2JNIActivity.sGetIABLastErrorMsg());
		// With an error message set, the argument true gives 1 and false gives 0.
		assertEquals(1, GL2JNIActivity.sGetIABLastError(true));
		assertEquals(0, GL2JNIActivity.sGetIABLastError(false));

		ShadowStatFs.registerStats(GL2JNILib.resourcePath, 1000, 100, 64);
		// registerStats gives 64 available blocks, and getDefaultFloat returns that space in
		// megabytes: 64 × BLOCK_SIZE / 1048576.
		assertEquals(64f * ShadowStatFs.BLOCK_SIZE / (1024 * 1024), activity.getDefaultFloat(), 0.001f);
	}

	@Test
	public void renderThreadHandshakesAndRefusals()
	{
		game = GameHarness.start();
		GL2JNIView view = new GL2JNIView(game.get(), false);

		view.pauseView();
		view.resumeView();

		try
		{
			// The view already has a renderer, so setting another one throws
			// IllegalStateException.
			view.setRenderer(null);
			fail("setRenderer twice");
		}
		catch (IllegalStateException expected)
		{
		}
		try
		{
			// A null event is rejected, and so is render mode 2.
			view.renderThread.queueEvent(null);
			fail("null event");
		}
		catch (IllegalArgumentException expected)
		{
		}
		try
		{
			view.renderThread.setRenderMode(2);
			fail("render mode 2");
		}
		catch (IllegalArgumentException expected)
		{
		}
		// requestExitAndWait returns only after the thread has exited, so exited is already true.
		view.renderThread.requestExitAndWait();
		assertTrue(view.renderThread.exited);
	}

	@Test
	public void singleContextDriverLetsOneRenderThreadHoldEgl() throws Exception
	{
		GLThreadManager manager = new GLThreadManager();
		GLThread owner = new GLThread(null, null);
		GLThread second = new GLThread(null, null);
		// Every GL10 method returns this string, so checkGlDriver sees it as the driver's
		// description, which the manager treats as a single-context driver.
		GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class },
			(proxy, method, args) -> "Q3Dimension MSM7500 1.0");
		Field releaseAsked = GLThread.class.getDeclaredField("releaseEglRequested");
		releaseAsked.setAccessible(true);

		// Both the manager and GLSurfaceView.THREAD_MANAGER stay locked for the whole exchange.
		synchronized (manager)
		{
			synchronized (GLSurfaceView.THREAD_MANAGER)
			{
				assertTrue(manager.tryAcquire(owner));
				manager.checkGlDriver(gl);

				// With a single-context driver, a second thread is refused while the owner holds
				// EGL, and the owner's releaseEglRequested is set so it gives EGL up.
				assertFalse(manager.tryAcquire(second));
				assertTrue(releaseAsked.getBoolean(owner));
				// Once the owner is released, the second thread can acquire EGL.
				manager.releaseThread(owner);
				assertTrue(manager.tryAcquire(second));
			}
		}
	}
}
