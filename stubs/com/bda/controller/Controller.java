/*
 * Stand-in for the MOGA gamepad SDK's Controller (a device's SDK, not to be had here). No device is
 * attached: the controller keeps its listener and sends nothing by itself.
 */
package com.bda.controller;

import android.content.Context;
import android.os.Handler;

public class Controller
{
	private ControllerListener listener;
	private Handler handler;

	public static Controller getInstance(Context context)
	{
		return new Controller();
	}

	/** Initialises the controller service */
	public boolean b()
	{
		return true;
	}

	/** Sets the listener that receives the controller's events on the handler's thread */
	public void a(ControllerListener listener, Handler handler)
	{
		this.listener = listener;
		this.handler = handler;
	}

	/** Exits: the listener is dropped */
	public void a()
	{
		listener = null;
		handler = null;
	}

	/** Pause */
	public void c()
	{
	}

	/** Resume */
	public void d()
	{
	}
}
