package com.solsatra.glf;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

/**
 * Picks the EGL configuration that the render thread creates its context and surface with.
 */
public interface ConfigChooser
{
    EGLConfig chooseConfig(EGL10 egl, EGLDisplay display);
}
