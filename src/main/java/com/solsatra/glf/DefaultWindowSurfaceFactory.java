/*
 * Creates the window surface for a native window with no attribute list, and destroys it. A
 * creation failure reported as IllegalArgumentException becomes null, which
 * EglHelper.createSurface checks for.
 */
package com.solsatra.glf;

import android.util.Log;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

final class DefaultWindowSurfaceFactory implements WindowSurfaceFactory
{
    @Override
    public final EGLSurface createWindowSurface(final EGL10 egl, final EGLDisplay display, final EGLConfig config, final Object nativeWindow) {
        try {
            return egl.eglCreateWindowSurface(display, config, nativeWindow, null);
        }
        catch (IllegalArgumentException ex) {
            // The surface went away before EGL could use it
            Log.e("GLF", "eglCreateWindowSurface", ex);
            // Returning null lets the caller check eglGetError and stop its loop on a bad native
            // window instead of crashing.
            return null;
        }
    }

    @Override
    public final void destroyWindowSurface(final EGL10 egl, final EGLDisplay display, final EGLSurface surface) {
        egl.eglDestroySurface(display, surface);
    }
}
