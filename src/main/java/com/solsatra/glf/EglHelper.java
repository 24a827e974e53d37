/*
 * Sets up and tears down EGL for a GLSurfaceView. initialize gets the default display and picks a
 * config through the view's chooser, then creates a context through the view's context factory.
 * createSurface then builds a window surface for a SurfaceHolder, makes it current and returns a
 * GL object, which may be wrapped. The display, config, context and surface sit in package-visible
 * fields that GLThread also reads and clears directly. initialize must run before createSurface,
 * and createSurface before swapBuffers. finish destroys the context and terminates the display.
 */
package com.solsatra.glf;

import android.opengl.GLDebugHelper;
import android.util.Log;
import android.view.SurfaceHolder;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGL11;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL;

final class EglHelper
{
    /**
     * eglGetError is called, which resets EGL's pending error, and then a RuntimeException naming
     * the function is thrown.
     */
    private void throwEglError(final String function) {
        this.egl.eglGetError();
        throwEglException(function);
    }
    
    /**
     * Always throws. The message is the function name followed by " failed: ", and String.valueOf
     * turns a null name into "null".
     */
    private static void throwEglException(final String function) {
        throw new RuntimeException(String.valueOf(function) + " failed: ");
    }
    
    public EglHelper(final GLSurfaceView glSurfaceView) {
        this.glSurfaceView = glSurfaceView;
    }
    
    /**
     * Returns null only when surface creation fails with EGL_BAD_NATIVE_WINDOW, which is logged.
     * Any other creation failure, or a failed eglMakeCurrent, throws. GLThread ends its render
     * loop on null.
     */
    public final GL createSurface(final SurfaceHolder surfaceHolder) {
        if (this.egl == null) {
            throw new RuntimeException("egl not initialized");
        }
        if (this.eglDisplay == null) {
            throw new RuntimeException("eglDisplay not initialized");
        }
        if (this.eglConfig == null) {
            throw new RuntimeException("mEglConfig not initialized");
        }
        // A previous window surface is unbound and destroyed before the field is overwritten. The
        // context is kept.
        if (this.eglSurface != null && this.eglSurface != EGL10.EGL_NO_SURFACE) {
            this.egl.eglMakeCurrent(this.eglDisplay, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
            this.glSurfaceView.eglWindowSurfaceFactory.destroyWindowSurface(this.egl, this.eglDisplay, this.eglSurface);
        }
        this.eglSurface = this.glSurfaceView.eglWindowSurfaceFactory.createWindowSurface(this.egl, this.eglDisplay, this.eglConfig, surfaceHolder);
        if (this.eglSurface == null || this.eglSurface == EGL10.EGL_NO_SURFACE) {
            // The error is read once. EGL_BAD_NATIVE_WINDOW is the only code tolerated here; any
            // other code throws.
            if (this.egl.eglGetError() == EGL10.EGL_BAD_NATIVE_WINDOW) {
                Log.e("GLF", "EglHelper createWindowSurface returned EGL_BAD_NATIVE_WINDOW.");
            } else {
                throwEglException("createWindowSurface");
            }
            return null;
        }
        if (!this.egl.eglMakeCurrent(this.eglDisplay, this.eglSurface, this.eglSurface, this.eglContext)) {
            this.throwEglError("eglMakeCurrent");
        }
        GL gl = this.eglContext.getGL();
        // A configured GLWrapper replaces the context's GL outright, because createGl takes no
        // argument.
        if (this.glSurfaceView.glWrapper != null) {
            gl = this.glSurfaceView.glWrapper.createGl();
        }
        // Debug wrapping comes last, so it wraps the GLWrapper result too. With debugFlags 3 both
        // options apply. With 2, configFlags stays 0 and only the GLLogWrapper is passed.
        if ((this.glSurfaceView.debugFlags & (GLSurfaceView.DEBUG_CHECK_GL_ERROR | GLSurfaceView.DEBUG_LOG_GL_CALLS)) != 0x0) {
            int configFlags = 0;
            if ((this.glSurfaceView.debugFlags & GLSurfaceView.DEBUG_CHECK_GL_ERROR) != 0x0) {
                configFlags = GLDebugHelper.CONFIG_CHECK_GL_ERROR;
            }
            GLLogWrapper glLogWrapper = null;
            if ((this.glSurfaceView.debugFlags & GLSurfaceView.DEBUG_LOG_GL_CALLS) != 0x0) {
                glLogWrapper = new GLLogWrapper();
            }
            gl = GLDebugHelper.wrap(gl, configFlags, glLogWrapper);
        }
        return gl;
    }
    
    /**
     * Must run before createSurface. It leaves eglSurface null, so the next createSurface skips
     * its destroy step.
     */
    public final void initialize() {
        this.egl = (EGL10)EGLContext.getEGL();
        if ((this.eglDisplay = this.egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY)) == EGL10.EGL_NO_DISPLAY) {
            throw new RuntimeException("eglGetDisplay failed");
        }
        // The two-element array receives the EGL major and minor version, which are not kept.
        if (!this.egl.eglInitialize(this.eglDisplay, new int[2])) {
            throw new RuntimeException("eglInitialize failed");
        }
        this.eglConfig = this.glSurfaceView.eglConfigChooser.chooseConfig(this.egl, this.eglDisplay);
        this.eglContext = this.glSurfaceView.eglContextFactory.createContext(this.egl, this.eglDisplay, this.eglConfig);
        // The field is cleared before throwing so that finish skips destroying a context that was
        // never created.
        if (this.eglContext == null || this.eglContext == EGL10.EGL_NO_CONTEXT) {
            this.eglContext = null;
            this.throwEglError("createContext");
        }
        this.eglSurface = null;
    }
    
    /**
     * Unbinds and then rebinds the current surface and context. GLThread calls this right before
     * onSizeChanged.
     */
    public final void makeCurrent() {
        this.egl.eglMakeCurrent(this.eglDisplay, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
        this.egl.eglMakeCurrent(this.eglDisplay, this.eglSurface, this.eglSurface, this.eglContext);
    }
    
    /**
     * Returns false only for EGL_CONTEXT_LOST, which the render loop treats as a lost context. A bad
     * native window is logged and counted as success, and any other error throws.
     */
    public final boolean swapBuffers() {
        // eglGetError is consulted only when the swap reports failure.
        if (!this.egl.eglSwapBuffers(this.eglDisplay, this.eglSurface)) {
            switch (this.egl.eglGetError()) {
                case EGL11.EGL_CONTEXT_LOST: {
                    return false;
                }
                case EGL10.EGL_BAD_NATIVE_WINDOW: {
                    Log.e("GLF", "EglHelper eglSwapBuffers returned EGL_BAD_NATIVE_WINDOW. tid=" + Thread.currentThread().getId());
                    break;
                }
                default: {
                    throwEglException("eglSwapBuffers");
                    break;
                }
            }
        }
        return true;
    }
    
    /**
     * Unbinds before destroying. A null or EGL_NO_SURFACE field makes this a no-op, so repeated
     * calls are harmless.
     */
    public final void destroySurface() {
        if (this.eglSurface != null && this.eglSurface != EGL10.EGL_NO_SURFACE) {
            this.egl.eglMakeCurrent(this.eglDisplay, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
            this.glSurfaceView.eglWindowSurfaceFactory.destroyWindowSurface(this.egl, this.eglDisplay, this.eglSurface);
            this.eglSurface = null;
        }
    }
    
    /**
     * The context is destroyed before its display is terminated. Each step is skipped when its
     * field is already null, so a second call does nothing.
     */
    public final void finish() {
        if (this.eglContext != null) {
            this.glSurfaceView.eglContextFactory.destroyContext(this.egl, this.eglDisplay, this.eglContext);
            this.eglContext = null;
        }
        if (this.eglDisplay != null) {
            this.egl.eglTerminate(this.eglDisplay);
            this.eglDisplay = null;
        }
    }
    
    /**
     * Set by initialize. GLThread reads egl, eglDisplay and eglSurface directly.
     */
    EGL10 egl;
    EGLDisplay eglDisplay;
    /**
     * Null and EGL_NO_SURFACE both mean there is no surface, and every check here tests for both.
     */
    EGLSurface eglSurface;
    EGLConfig eglConfig;
    EGLContext eglContext;
    final GLSurfaceView glSurfaceView;
}
