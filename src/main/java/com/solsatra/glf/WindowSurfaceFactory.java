/*
 * Makes and destroys the EGL window surface for a native window. Creation may return null, which
 * callers must treat as an unusable window.
 */
package com.solsatra.glf;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

public interface WindowSurfaceFactory
{
    /**
     * Returns null when the native window cannot be used.
     */
    EGLSurface createWindowSurface(EGL10 egl, EGLDisplay display, EGLConfig config, Object nativeWindow);

    void destroyWindowSurface(EGL10 egl, EGLDisplay display, EGLSurface surface);
}
