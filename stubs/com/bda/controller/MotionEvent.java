/*
 * Stand-in for the MOGA gamepad SDK's motion event (a device's SDK, not to be had here).
 */
package com.bda.controller;

public class MotionEvent
{
}
