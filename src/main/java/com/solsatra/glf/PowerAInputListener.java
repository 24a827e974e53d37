package com.solsatra.glf;

import android.app.Activity;

import com.bda.controller.ControllerListener;
import com.bda.controller.KeyEvent;
import com.bda.controller.MotionEvent;
import com.bda.controller.StateEvent;

/**
 * Receives the MOGA controller's events. Keys and sticks already arrive through the activity's
 * dispatchKeyEvent and dispatchGenericMotionEvent, so only connection changes are handled here.
 */
final class PowerAInputListener implements ControllerListener
{
    @Override
    public final void onKeyEvent(final KeyEvent event) {
    }

    @Override
    public final void onMotionEvent(final MotionEvent event) {
    }

    /**
     * Kind 1 is the connection: setMogaState knows a connected controller as 2 and a disconnected
     * one as -1.
     */
    @Override
    public final void onStateEvent(final StateEvent event) {
        if (event.d() == 1 && this.activity instanceof GL2JNIActivity) {
            ((GL2JNIActivity) this.activity).setMogaState(event.c() == 0 ? -1 : 2);
        }
    }

    Activity activity;
}
