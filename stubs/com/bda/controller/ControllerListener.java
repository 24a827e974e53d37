/*
 * Stand-in for the MOGA gamepad SDK's listener interface (a device's SDK, not to be had here).
 */
package com.bda.controller;

public interface ControllerListener
{
	void onKeyEvent(KeyEvent event);

	void onMotionEvent(MotionEvent event);

	void onStateEvent(StateEvent event);
}
