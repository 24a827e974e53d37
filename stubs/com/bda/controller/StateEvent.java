/*
 * Stand-in for the MOGA gamepad SDK's state event (a device's SDK, not to be had here): the kind of
 * state that changed and its new value.
 */
package com.bda.controller;

public class StateEvent
{
	/** Kind 1 is the connection; its value 0 is disconnected */
	private final int state;
	private final int action;

	public StateEvent(int state, int action)
	{
		this.state = state;
		this.action = action;
	}

	/** The kind of state */
	public int d()
	{
		return state;
	}

	/** Its value */
	public int c()
	{
		return action;
	}
}
