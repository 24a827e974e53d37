/*
 * Builds the context from the view's eglContextClientVersion, which is read again on each call,
 * and destroys it. A failed destruction throws with the EGL error code.
 */
package com.solsatra.glf;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;

/**
 * Creates a context for the client version that the view asks for; version 0 leaves it to EGL.
 */
final class DefaultContextFactory implements ContextFactory
{
    DefaultContextFactory(final GLSurfaceView glSurfaceView) {
        this.glSurfaceView = glSurfaceView;
    }

    @Override
    public final EGLContext createContext(final EGL10 egl, final EGLDisplay display, final EGLConfig config) {
        int[] attributes = null;
        // For version 2 the list is {0x3098, 2, EGL_NONE}; version 0 passes null, so no attribute
        // list is sent at all.
        if (this.glSurfaceView.eglContextClientVersion != 0) {
            attributes = new int[] { EGL_CONTEXT_CLIENT_VERSION, this.glSurfaceView.eglContextClientVersion, EGL10.EGL_NONE };
        }
        // Passing EGL_NO_CONTEXT as the share context means no objects are shared with any other
        // context.
        return egl.eglCreateContext(display, config, EGL10.EGL_NO_CONTEXT, attributes);
    }

    @Override
    public final void destroyContext(final EGL10 egl, final EGLDisplay display, final EGLContext context) {
        if (!egl.eglDestroyContext(display, context)) {
            throw new RuntimeException("eglDestroyContext failed: " + egl.eglGetError());
        }
    }

    private static final int EGL_CONTEXT_CLIENT_VERSION = 0x3098;
    final GLSurfaceView glSurfaceView;
}
