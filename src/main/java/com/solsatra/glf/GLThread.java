/*
 * Runs the render loop for one GLSurfaceView. Other threads set request flags under the shared
 * THREAD_MANAGER lock, notify, and usually wait for the loop to answer. Inside the lock, the loop
 * decides what to tear down, whether EGL can be acquired and whether to draw. It then leaves the
 * lock to run one queued event or one frame. A frame creates the EGL surface if needed, calls
 * onSurfaceCreated and onSizeChanged when due, draws, and swaps. Every way out of the loop passes
 * through a finally block that releases the surface and EGL.
 */
package com.solsatra.glf;

import java.util.ArrayList;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.opengles.GL10;

class GLThread extends Thread
{
    /**
     * Same steps as EglHelper.destroySurface, but guarded by eglSurfaceReady. Callers hold the
     * lock.
     */
    private void stopEglSurface() {
        if (this.eglSurfaceReady) {
            this.eglSurfaceReady = false;
            final EglHelper eglHelper = this.eglHelper;
            if (eglHelper.eglSurface != null && eglHelper.eglSurface != EGL10.EGL_NO_SURFACE) {
                eglHelper.egl.eglMakeCurrent(eglHelper.eglDisplay, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
                eglHelper.glSurfaceView.eglWindowSurfaceFactory.destroyWindowSurface(eglHelper.egl, eglHelper.eglDisplay, eglHelper.eglSurface);
                eglHelper.eglSurface = null;
            }
        }
    }
    
    /**
     * Only a thread that initialized EGL finishes it and hands ownership back to the manager.
     */
    private void stopEgl() {
        if (this.eglInitialized) {
            this.eglHelper.finish();
            this.eglInitialized = false;
            GLSurfaceView.THREAD_MANAGER.releaseThread(this);
        }
    }
    
    /**
     * onWindowResize calls this on another thread, under the lock, to decide whether waiting for a
     * frame can succeed.
     */
    private boolean isReadyToRender() {
        return this.eglInitialized && this.eglSurfaceReady && this.shouldRender();
    }
    
    private void runRenderLoop() throws InterruptedException {
        this.eglHelper = new EglHelper(this.glSurfaceView);
        this.eglInitialized = false;
        this.eglSurfaceReady = false;
        // doInitialize carries over to the frame code, so onSurfaceCreated runs in the first frame
        // after EGL init.
        boolean doInitialize = false;
        try {
            // These locals carry decisions made under the lock into the frame code, which runs
            // without it.
            boolean createEglSurface = false;
            boolean lostEglContext = false;
            boolean surfaceSizeChanged = false;
            boolean needViewRefresh = false;
            boolean doRenderNotification = false;
            boolean releasedEglContext = false;
            int width = 0;
            int height = 0;
            Runnable eventToFire = null;
            while (true) {
                synchronized (GLSurfaceView.THREAD_MANAGER) {
                    while (true) {
                        // Exit has priority, and returning here still runs the finally teardown.
                        if (this.exitRequested) {
                            return;
                        }
                        // Events are taken one at a time, ahead of pause handling and drawing.
                        // Each runs outside the lock, and the loop re-enters the lock before doing
                        // anything else.
                        if (!this.pendingEvents.isEmpty()) {
                            eventToFire = this.pendingEvents.remove(0);
                            break;
                        }
                        // Applying the pause request and notifying wakes threads waiting in
                        // onPause or onResume.
                        if (this.paused != this.pauseRequested) {
                            this.paused = this.pauseRequested;
                            GLSurfaceView.THREAD_MANAGER.notifyAll();
                        }
                        // After a requested release, releasedEglContext skips EGL acquisition for
                        // one pass.
                        if (this.releaseEglRequested) {
                            this.stopEglSurface();
                            this.stopEgl();
                            this.releaseEglRequested = false;
                            releasedEglContext = true;
                        }
                        // Set after swapBuffers reports EGL_CONTEXT_LOST. Both surface and context
                        // are rebuilt on a later pass.
                        if (lostEglContext) {
                            this.stopEglSurface();
                            this.stopEgl();
                            lostEglContext = false;
                        }
                        // Pausing always drops the surface, if any. The context is kept only if
                        // preservation is on and the manager does not ask for a release.
                        if ((this.eglSurfaceReady || this.eglInitialized) && this.paused) {
                            this.stopEglSurface();
                            if (!this.glSurfaceView.preserveEGLContextOnPause || GLSurfaceView.THREAD_MANAGER.shouldReleaseEgl()) {
                                this.stopEgl();
                            }
                            // finish destroys the helper's context and terminates the display
                            // whether or not stopEgl ran above. It skips any field already
                            // cleared.
                            if (GLSurfaceView.THREAD_MANAGER.shouldTerminateEgl()) {
                                this.eglHelper.finish();
                            }
                        }
                        // Setting surfaceReleased lets a UI thread waiting in onSurfaceDestroyed
                        // return.
                        if (!this.hasSurface && !this.surfaceReleased) {
                            if (this.eglSurfaceReady) {
                                this.stopEglSurface();
                            }
                            this.surfaceReleased = true;
                            GLSurfaceView.THREAD_MANAGER.notifyAll();
                        }
                        // Clearing surfaceReleased lets onSurfaceCreated return.
                        if (this.hasSurface && this.surfaceReleased) {
                            this.surfaceReleased = false;
                            GLSurfaceView.THREAD_MANAGER.notifyAll();
                        }
                        // Set after a frame drawn for a size change. sizeChangeDone wakes
                        // onWindowResize and onResume.
                        if (doRenderNotification) {
                            needViewRefresh = false;
                            doRenderNotification = false;
                            this.sizeChangeDone = true;
                            GLSurfaceView.THREAD_MANAGER.notifyAll();
                        }
                        if (this.shouldRender()) {
                            if (!this.eglInitialized) {
                                // Right after a requested release, acquisition is skipped once. A
                                // later wake-up may retry.
                                if (releasedEglContext) {
                                    releasedEglContext = false;
                                }
                                else if (GLSurfaceView.THREAD_MANAGER.tryAcquire(this)) {
                                    // If initialize throws, ownership is returned before the
                                    // exception leaves the loop.
                                    try {
                                        this.eglHelper.initialize();
                                    }
                                    catch (RuntimeException ex) {
                                        GLSurfaceView.THREAD_MANAGER.releaseThread(this);
                                        throw ex;
                                    }
                                    this.eglInitialized = true;
                                    doInitialize = true;
                                    GLSurfaceView.THREAD_MANAGER.notifyAll();
                                }
                            }
                            // A new EGL surface also forces an onSizeChanged call in the same
                            // frame.
                            if (this.eglInitialized && !this.eglSurfaceReady) {
                                this.eglSurfaceReady = true;
                                createEglSurface = true;
                                surfaceSizeChanged = true;
                            }
                            if (this.eglSurfaceReady) {
                                // A size-change frame leaves renderRequested set, so another frame
                                // follows. Otherwise the request is used up, and when dirty one
                                // frame is drawn per request.
                                if (this.glSurfaceView.sizeChanged) {
                                    surfaceSizeChanged = true;
                                    width = this.width;
                                    height = this.height;
                                    needViewRefresh = true;
                                    this.glSurfaceView.sizeChanged = false;
                                }
                                else {
                                    this.renderRequested = false;
                                }
                                GLSurfaceView.THREAD_MANAGER.notifyAll();
                                break;
                            }
                        }
                        // With nothing to do, it waits for any notifyAll on the manager, then
                        // re-checks every condition from the top.
                        GLSurfaceView.THREAD_MANAGER.wait();
                    }
                }
                if (eventToFire != null) {
                    eventToFire.run();
                    eventToFire = null;
                    continue;
                }
                if (createEglSurface) {
                    // Null means EGL_BAD_NATIVE_WINDOW, so the loop returns and the finally block
                    // tears down.
                    final GL10 gl10 = (GL10)this.eglHelper.createSurface(this.glSurfaceView.getHolder());
                    if (gl10 == null) {
                        return;
                    }
                    GLSurfaceView.THREAD_MANAGER.checkGlDriver(gl10);
                    createEglSurface = false;
                }
                if (doInitialize) {
                    this.renderer.onSurfaceCreated();
                    doInitialize = false;
                }
                // The context is rebound before the renderer is told the new size.
                if (surfaceSizeChanged) {
                    this.eglHelper.makeCurrent();
                    this.renderer.onSizeChanged(width, height);
                    surfaceSizeChanged = false;
                }
                this.renderer.onDrawFrame();
                // A lost context is handled on the next pass under the lock.
                if (!this.eglHelper.swapBuffers()) {
                    lostEglContext = true;
                }
                // The notification waits until the next locked pass, after the swap, so waiters
                // see the frame as finished.
                if (needViewRefresh) {
                    doRenderNotification = true;
                }
            }
        }
        finally {
            // Teardown takes the lock, as every other change to these flags does.
            synchronized (GLSurfaceView.THREAD_MANAGER) {
                this.stopEglSurface();
                this.stopEgl();
            }
        }
    }
    
    public final int getRenderMode() {
        synchronized (GLSurfaceView.THREAD_MANAGER) {
            return this.renderMode;
        }
    }
    
    /**
     * Accepts only 0 (when dirty) or 1 (continuously). For example, 2 throws before the lock is
     * taken.
     */
    public final void setRenderMode(final int renderMode) {
        if (GLSurfaceView.RENDERMODE_WHEN_DIRTY > renderMode || renderMode > GLSurfaceView.RENDERMODE_CONTINUOUSLY) {
            throw new IllegalArgumentException("renderMode");
        }
        synchronized (GLSurfaceView.THREAD_MANAGER) {
            this.renderMode = renderMode;
            GLSurfaceView.THREAD_MANAGER.notifyAll();
        }
    }
    
    private boolean shouldRender() {
        // Example: not paused, has a surface, 1080x1920, renderMode 0 and renderRequested false
        // gives false, so a dirty-mode thread sleeps until requestRender. A zero width or height
        // always blocks drawing.
        return !this.paused && this.hasSurface && this.width > 0 && this.height > 0 && (this.renderRequested || this.renderMode == GLSurfaceView.RENDERMODE_CONTINUOUSLY);
    }
    
    /**
     * Marks the size as changed and requests a frame, then waits for that frame.
     */
    public final void onWindowResize(final int width, final int height) {
        synchronized (GLSurfaceView.THREAD_MANAGER) {
            this.width = width;
            this.height = height;
            this.glSurfaceView.sizeChanged = true;
            this.renderRequested = true;
            this.sizeChangeDone = false;
            GLSurfaceView.THREAD_MANAGER.notifyAll();
            while (!this.exited && !this.paused && !this.sizeChangeDone && this.glSurfaceView.renderThread != null) {
                // Returns early when the thread cannot draw, since sizeChangeDone would then never
                // be set.
                if (!this.glSurfaceView.renderThread.isReadyToRender()) {
                    return;
                }
                try {
                    GLSurfaceView.THREAD_MANAGER.wait();
                }
                catch (InterruptedException ex) {
                    Thread.currentThread().interrupt();
                }
            }
        }
    }
    
    public final void queueEvent(final Runnable runnable) {
        if (runnable == null) {
            throw new IllegalArgumentException("r must not be null");
        }
        synchronized (GLSurfaceView.THREAD_MANAGER) {
            // Events run in the order they were queued.
            this.pendingEvents.add(runnable);
            GLSurfaceView.THREAD_MANAGER.notifyAll();
        }
    }
    
    public final void requestRender() {
        synchronized (GLSurfaceView.THREAD_MANAGER) {
            this.renderRequested = true;
            GLSurfaceView.THREAD_MANAGER.notifyAll();
        }
    }
    
    public final void onSurfaceCreated() {
        synchronized (GLSurfaceView.THREAD_MANAGER) {
            this.hasSurface = true;
            GLSurfaceView.THREAD_MANAGER.notifyAll();
            // Waits only while the loop still reports the previous surface as released.
            while (this.surfaceReleased && !this.exited) {
                try {
                    GLSurfaceView.THREAD_MANAGER.wait();
                }
                catch (InterruptedException ex) {
                    Thread.currentThread().interrupt();
                }
            }
        }
    }
    
    public final void onSurfaceDestroyed() {
        synchronized (GLSurfaceView.THREAD_MANAGER) {
            this.hasSurface = false;
            GLSurfaceView.THREAD_MANAGER.notifyAll();
            // Waits until the loop has destroyed the EGL surface and set surfaceReleased.
            while (!this.surfaceReleased && !this.exited) {
                try {
                    GLSurfaceView.THREAD_MANAGER.wait();
                }
                catch (InterruptedException ex) {
                    Thread.currentThread().interrupt();
                }
            }
        }
    }
    
    public final void onPause() {
        synchronized (GLSurfaceView.THREAD_MANAGER) {
            this.pauseRequested = true;
            GLSurfaceView.THREAD_MANAGER.notifyAll();
            // Returns once the loop has applied the pause, which drops the EGL surface in the same
            // pass.
            while (!this.exited && !this.paused) {
                try {
                    GLSurfaceView.THREAD_MANAGER.wait();
                }
                catch (InterruptedException ex) {
                    Thread.currentThread().interrupt();
                }
            }
        }
    }
    
    /**
     * Also requests a frame. It returns as soon as the loop has unpaused or a size-change frame
     * has finished.
     */
    public final void onResume() {
        synchronized (GLSurfaceView.THREAD_MANAGER) {
            this.pauseRequested = false;
            this.renderRequested = true;
            this.sizeChangeDone = false;
            GLSurfaceView.THREAD_MANAGER.notifyAll();
            while (!this.exited && this.paused && !this.sizeChangeDone) {
                try {
                    GLSurfaceView.THREAD_MANAGER.wait();
                }
                catch (InterruptedException ex) {
                    Thread.currentThread().interrupt();
                }
            }
        }
    }
    
    public final void requestExitAndWait() {
        synchronized (GLSurfaceView.THREAD_MANAGER) {
            this.exitRequested = true;
            GLSurfaceView.THREAD_MANAGER.notifyAll();
            // Returns only once exited becomes true.
            while (!this.exited) {
                try {
                    GLSurfaceView.THREAD_MANAGER.wait();
                }
                catch (InterruptedException ex) {
                    Thread.currentThread().interrupt();
                }
            }
        }
    }
    
    /**
     * Unlike the other requests, this neither takes the lock nor waits. notifyAll requires the
     * caller to already hold THREAD_MANAGER.
     */
    public final void requestReleaseEgl() {
        this.releaseEglRequested = true;
        GLSurfaceView.THREAD_MANAGER.notifyAll();
    }
    
    /**
     * Starts in continuous mode with a render request pending, so drawing begins as soon as EGL
     * and a non-zero size are available.
     */
    GLThread(final GLSurfaceView glSurfaceView, final RenderCallbacks renderer) {
        this.paused = false;
        this.sizeChangeDone = false;
        this.pendingEvents = new ArrayList<Runnable>();
        this.width = 0;
        this.height = 0;
        this.renderRequested = true;
        this.renderMode = GLSurfaceView.RENDERMODE_CONTINUOUSLY;
        this.glSurfaceView = glSurfaceView;
        this.renderer = renderer;
    }
    
    @Override
    public void run() {
        // Names the thread after its id, for example "GLThread 42".
        this.setName("GLThread " + this.getId());
        try {
            this.runRenderLoop();
        }
        catch (InterruptedException ex) {}
        finally {
            GLSurfaceView.THREAD_MANAGER.threadExiting(this);
        }
    }
    
    private EglHelper eglHelper;
    /**
     * Queue of runnables, read in order; guarded by THREAD_MANAGER.
     */
    private ArrayList<Runnable> pendingEvents;
    private boolean eglInitialized;
    private boolean eglSurfaceReady;
    private boolean hasSurface;
    private boolean surfaceReleased;
    private boolean exitRequested;
    boolean exited;
    private boolean paused;
    private boolean pauseRequested;
    private boolean sizeChangeDone;
    private boolean releaseEglRequested;
    /**
     * Last size from onWindowResize, zero until the first surfaceChanged.
     */
    private int width;
    private int height;
    private boolean renderRequested;
    private int renderMode;
    private RenderCallbacks renderer;
    final GLSurfaceView glSurfaceView;
}
