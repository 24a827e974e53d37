package com.solsatra.glf;

import android.os.Build;
import android.view.ViewParent;

/**
 * Java bridge to the native engine, libgl2jni. The device queries are plain Java because they are
 * asked before the library is loaded; every other member is implemented by the engine.
 */
public class GL2JNILib
{
	/** The game's data folder; the engine reads it when it starts (init) */
	public static String resourcePath = "";

	/** Set by the engine while gameplay runs; the gyroscope feeds it only then */
	public static boolean inActionPhrase = false;

	public static String GetDeviceName()
	{
		return Build.MODEL;
	}

	public static String GetManufacturer()
	{
		return Build.MANUFACTURER;
	}

	public static String GetDeviceProduct()
	{
		return Build.PRODUCT;
	}

	/**
	 * Plain Java: the installer's answer sets the path before the library is loaded.
	 */
	public static void setResourcePath(String path)
	{
		resourcePath = path;
	}

	public static native void init();

	// Renderer: a new GL context, the surface size, one frame
	public static native void contextCreated();

	public static native void resize(int width, int height);

	public static native void step();

	public static native void onPause();

	public static native void onResume();

	public static native void OnKeyDown(int keyCode);

	public static native void OnKeyUp(int keyCode);

	public static native void touchEvent(int action, int x, int y, int pointerId);

	public static native void setTouchPadTouched(int touched);

	public static native boolean processTouchpadAsPointer(int mode, ViewParent parent, boolean enable);

	public static native void setXperia(int xperia);

	public static native void nativeSetNavigationHidden(int hidden);

	public static native void accelerometerEvent(float x, float y, float z);

	public static native void gyroscopeEvent(float x, float y, float z);

	public static native boolean isCalibratingGyro();

	public static native int HasGyroscope();

	public static native void orientationChanged(int orientation);

	public static native void GamepadKeyEvent(String device, String imeId, int keyCode, boolean down);

	public static native void AnalogicStickEvent(int keyCode, String device, String imeId, int digital, float x, float y, int stick);

	public static native void MogaConnectMng(boolean connected);

	public static native void MogaProduceVersion(int state);

	public static native void OnBatteryIntent();

	public static native void AutoStartGame(String credential, String userName);

	public static native void OnSplashScreenFunc(String gameName);

	public static native void OnGotoString(String target);

	public static native void OnIGPClosed();

	public static native void OnGLLiveClosed();
}
