package com.solsatra.glf;

import javax.microedition.khronos.opengles.GL10;

/**
 * Shared by all render threads; its monitor guards their state. Unless the GL driver allows
 * several contexts, one thread owns EGL at a time and the owner is asked to give it up when
 * another wants it.
 */
final class GLThreadManager
{
    /**
     * Marks the thread exited and wakes everyone waiting on it.
     */
    public final synchronized void threadExiting(final GLThread thread) {
        thread.exited = true;
        if (this.eglOwner == thread) {
            this.eglOwner = null;
        }
        this.notifyAll();
    }

    /**
     * Called with the monitor held. The thread becomes the owner when EGL is free or already its
     * own; another thread gets in only when several contexts are allowed. Otherwise returns false,
     * after asking the owner to release.
     */
    public final boolean tryAcquire(final GLThread thread) {
        if (this.eglOwner == thread || this.eglOwner == null) {
            this.eglOwner = thread;
            this.notifyAll();
            return true;
        }
        if (this.multipleContextsAllowed) {
            return true;
        }
        this.eglOwner.requestReleaseEgl();
        return false;
    }

    public final void releaseThread(final GLThread thread) {
        if (this.eglOwner == thread) {
            this.eglOwner = null;
        }
        this.notifyAll();
    }

    public final synchronized boolean shouldReleaseEgl() {
        return !this.multipleContextsAllowed;
    }

    public final synchronized boolean shouldTerminateEgl() {
        return !this.multipleContextsAllowed;
    }

    /**
     * Learns from the first context's renderer string whether the driver allows several contexts.
     */
    public final synchronized void checkGlDriver(final GL10 gl) {
        if (!this.glDriverChecked) {
            final String renderer = gl.glGetString(GL10.GL_RENDERER);
            this.multipleContextsAllowed = renderer == null || !renderer.startsWith(SINGLE_CONTEXT_RENDERER);
            this.glDriverChecked = true;
            this.notifyAll();
        }
    }

    private static final String SINGLE_CONTEXT_RENDERER = "Q3Dimension MSM7500 ";
    private boolean glDriverChecked;
    private boolean multipleContextsAllowed = true;
    private GLThread eglOwner;
}
