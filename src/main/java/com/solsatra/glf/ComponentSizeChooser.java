/*
 * Asks EGL for every config that matches a spec built from six requested sizes and the view's
 * client version. It then scans them in the order EGL returns them and keeps the first whose
 * colour sizes equal the request and whose depth and stencil reach it. Every failure throws
 * IllegalArgumentException.
 */
package com.solsatra.glf;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

/**
 * Chooses a configuration with exactly the given colour sizes and at least the given depth and
 * stencil sizes.
 */
class ComponentSizeChooser implements ConfigChooser
{
    ComponentSizeChooser(final GLSurfaceView glSurfaceView, final int redSize, final int greenSize, final int blueSize, final int alphaSize, final int depthSize, final int stencilSize) {
        this.glSurfaceView = glSurfaceView;
        // The order matters: indices 0 to 3 hold red, green, blue and alpha, 4 holds depth and 5
        // holds stencil, just as chooseConfig reads them.
        this.sizes = new int[] { redSize, greenSize, blueSize, alphaSize, depthSize, stencilSize };
    }

    @Override
    public EGLConfig chooseConfig(final EGL10 egl, final EGLDisplay display) {
        int[] spec = new int[] { EGL10.EGL_RED_SIZE, sizes[0], EGL10.EGL_GREEN_SIZE, sizes[1], EGL10.EGL_BLUE_SIZE, sizes[2],
                EGL10.EGL_ALPHA_SIZE, sizes[3], EGL10.EGL_DEPTH_SIZE, sizes[4], EGL10.EGL_STENCIL_SIZE, sizes[5],
                EGL10.EGL_RENDERABLE_TYPE, glSurfaceView.eglContextClientVersion == 2 ? EGL_OPENGL_ES2_BIT : EGL_OPENGL_ES_BIT,
                EGL10.EGL_NONE };
        final int[] count = new int[1];
        // The first call passes a null array and only counts the matches. EGL treats the spec
        // sizes as minimums, which is why the exact check below is still needed.
        if (!egl.eglChooseConfig(display, spec, null, 0, count) || count[0] <= 0) {
            throw new IllegalArgumentException("No configs match configSpec");
        }
        final EGLConfig[] configs = new EGLConfig[count[0]];
        if (!egl.eglChooseConfig(display, spec, configs, configs.length, count)) {
            throw new IllegalArgumentException("eglChooseConfig failed");
        }
        for (final EGLConfig config : configs) {
            // Example: a request of 5,6,5,0 with depth 16 and stencil 0 rejects an 8,8,8,8 config
            // but accepts 5,6,5,0 with depth 24.
            if (attribute(egl, display, config, EGL10.EGL_RED_SIZE) == sizes[0]
                    && attribute(egl, display, config, EGL10.EGL_GREEN_SIZE) == sizes[1]
                    && attribute(egl, display, config, EGL10.EGL_BLUE_SIZE) == sizes[2]
                    && attribute(egl, display, config, EGL10.EGL_ALPHA_SIZE) == sizes[3]
                    && attribute(egl, display, config, EGL10.EGL_DEPTH_SIZE) >= sizes[4]
                    && attribute(egl, display, config, EGL10.EGL_STENCIL_SIZE) >= sizes[5]) {
                return config;
            }
        }
        throw new IllegalArgumentException("No config chosen");
    }

    private static int attribute(final EGL10 egl, final EGLDisplay display, final EGLConfig config, final int attribute) {
        final int[] value = new int[1];
        // A failed query reads as 0, and 0 matches only a requested size of 0.
        return egl.eglGetConfigAttrib(display, config, attribute, value) ? value[0] : 0;
    }

    private static final int EGL_OPENGL_ES_BIT = 1;
    private static final int EGL_OPENGL_ES2_BIT = 4;
    private final int[] sizes;
    final GLSurfaceView glSurfaceView;
}
