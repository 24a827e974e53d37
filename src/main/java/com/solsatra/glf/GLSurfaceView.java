/*
 * A SurfaceView that draws with OpenGL on its own GLThread. setRenderer fills in defaults for the
 * config chooser, context factory and window surface factory, then starts the thread. Those
 * setters and the client-version setter throw once a thread exists, so they must come first.
 * Holder callbacks, onPause, onResume and detaching are forwarded to the thread, which blocks the
 * caller until the loop has reacted. All threads share the static THREAD_MANAGER as their lock.
 */
package com.solsatra.glf;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class GLSurfaceView extends SurfaceView implements SurfaceHolder.Callback {
    private void setDebugFlags(final int debugFlags) {
        this.debugFlags = debugFlags;
    }
    
    /**
     * The six sizes are passed unchanged to ComponentSizeChooser. The delegated setter applies the
     * same must-precede-setRenderer rule.
     */
    private void setEGLConfigChooser(final int redSize, final int greenSize, final int blueSize, final int alphaSize, final int depthSize, final int stencilSize) {
        this.setEGLConfigChooser(new ComponentSizeChooser(this, redSize, greenSize, blueSize, alphaSize, depthSize, stencilSize));
    }
    
    private void setGLWrapper(final GLWrapper glWrapper) {
        this.glWrapper = glWrapper;
    }
    
    /**
     * The runnable runs on the render thread between frames. renderThread is null before
     * setRenderer, so calling earlier throws NullPointerException.
     */
    private void queueEvent(final Runnable runnable) {
        this.renderThread.queueEvent(runnable);
    }
    
    /**
     * Must precede setRenderer, or checkRenderThreadState throws.
     */
    private void setEGLContextClientVersion(int eglContextClientVersion) {
        this.checkRenderThreadState();
        this.eglContextClientVersion = eglContextClientVersion;
    }
    
    private void setEGLConfigChooser(final boolean needDepth) {
        this.setEGLConfigChooser(new Rgb565ConfigChooser(this, needDepth));
    }
    
    /**
     * sizeChanged starts true, so the first ready frame copies the thread's width and height into
     * onSizeChanged.
     */
    public GLSurfaceView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        this.sizeChanged = true;
        this.init();
    }
    
    private void init() {
        // Registers this view for its own holder's surface callbacks, which forward to
        // renderThread.
        this.getHolder().addCallback(this);
    }
    
    private void setRenderMode(final int renderMode) {
        this.renderThread.setRenderMode(renderMode);
    }
    
    private int getDebugFlags() {
        return this.debugFlags;
    }
    
    private boolean getPreserveEGLContextOnPause() {
        return this.preserveEGLContextOnPause;
    }
    
    private int getRenderMode() {
        return this.renderThread.getRenderMode();
    }
    
    private void requestRender() {
        this.renderThread.requestRender();
    }
    
    /**
     * A non-null renderThread is what marks setRenderer as already called.
     */
    private void checkRenderThreadState() {
        Log.d("GLF", "GLSurfaceView::checkRenderThreadState");
        if (this.renderThread != null) {
            throw new IllegalStateException("setRenderer has already been called for this instance.");
        }
    }
    
    /**
     * Blocks until the render thread has paused or exited.
     */
    public final void onPause() {
        this.renderThread.onPause();
    }
    
    public final void setEGLConfigChooser(final ConfigChooser eglConfigChooser) {
        this.checkRenderThreadState();
        this.eglConfigChooser = eglConfigChooser;
    }
    
    public final void setEGLContextFactory(final ContextFactory eglContextFactory) {
        Log.d("GLF", "GLSurfaceView::setEGLContextFactory");
        this.checkRenderThreadState();
        this.eglContextFactory = eglContextFactory;
    }
    
    public final void setEGLWindowSurfaceFactory(final WindowSurfaceFactory eglWindowSurfaceFactory) {
        this.checkRenderThreadState();
        this.eglWindowSurfaceFactory = eglWindowSurfaceFactory;
    }
    
    /**
     * Defaults are an Rgb565ConfigChooser with depth, DefaultContextFactory and
     * DefaultWindowSurfaceFactory. A second call throws from checkRenderThreadState.
     */
    public final void setRenderer(final RenderCallbacks renderer) {
        this.checkRenderThreadState();
        if (this.eglConfigChooser == null) {
            this.eglConfigChooser = new Rgb565ConfigChooser(this, true);
        }
        if (this.eglContextFactory == null) {
            this.eglContextFactory = new DefaultContextFactory(this);
        }
        if (this.eglWindowSurfaceFactory == null) {
            this.eglWindowSurfaceFactory = new DefaultWindowSurfaceFactory();
        }
        this.renderer = renderer;
        (this.renderThread = new GLThread(this, this.renderer)).start();
    }
    
    /**
     * Not guarded, so it may change while the thread runs. The loop reads it each time it handles
     * a pause.
     */
    public final void setPreserveEGLContextOnPause(final boolean preserveEGLContextOnPause) {
        this.preserveEGLContextOnPause = preserveEGLContextOnPause;
    }
    
    public final void onResume() {
        this.renderThread.onResume();
    }
    
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Only a view that was detached gets a fresh thread, because onDetachedFromWindow stopped
        // the old one. On the first attach, the thread started by setRenderer is used.
        if (this.wasDetached && this.renderer != null) {
            // A new thread already starts continuously, so only any other mode needs copying over.
            int renderMode = RENDERMODE_CONTINUOUSLY;
            if (this.renderThread != null) {
                renderMode = this.renderThread.getRenderMode();
            }
            this.renderThread = new GLThread(this, this.renderer);
            if (renderMode != RENDERMODE_CONTINUOUSLY) {
                this.renderThread.setRenderMode(renderMode);
            }
            this.renderThread.start();
        }
        this.wasDetached = false;
    }
    
    @Override
    protected void onDetachedFromWindow() {
        if (this.renderThread != null) {
            // Blocks until the render loop has torn down EGL and exited becomes true.
            this.renderThread.requestExitAndWait();
        }
        this.wasDetached = true;
        super.onDetachedFromWindow();
    }
    
    @Override
    public void surfaceChanged(final SurfaceHolder surfaceHolder, final int format, final int width, final int height) {
        // Blocks the caller until a frame at the new size is drawn, unless the thread is not ready
        // to render.
        this.renderThread.onWindowResize(width, height);
    }
    
    @Override
    public void surfaceCreated(final SurfaceHolder surfaceHolder) {
        // Waits until the loop clears surfaceReleased.
        this.renderThread.onSurfaceCreated();
    }
    
    @Override
    public void surfaceDestroyed(final SurfaceHolder surfaceHolder) {
        // Waits until the loop has destroyed the EGL surface and set surfaceReleased, so EGL is
        // done with the surface before this callback returns.
        this.renderThread.onSurfaceDestroyed();
    }
    
    public GLSurfaceView(final Context context) {
        super(context);
        this.sizeChanged = true;
        this.init();
    }
    
    private static final String LOG_TAG = "GLF";
    public static final int RENDERMODE_WHEN_DIRTY = 0;
    public static final int RENDERMODE_CONTINUOUSLY = 1;
    public static final int DEBUG_CHECK_GL_ERROR = 1;
    public static final int DEBUG_LOG_GL_CALLS = 2;
    private static final boolean LOG_ATTACH = false;
    private static final boolean LOG_SURFACE = false;
    private static final boolean LOG_EGL = false;
    private static final boolean LOG_RENDER = false;
    private static final boolean LOG_LIFECYCLE = false;
    private static final boolean LOG_INPUT = false;
    private static final boolean LOG_DRAW = false;
    private static final boolean LOG_ENABLED = true;
    /**
     * Shared lock and monitor for every GLThread. All thread state is read and written while
     * holding it.
     */
    static final GLThreadManager THREAD_MANAGER = new GLThreadManager();
    private boolean wasDetached;
    ConfigChooser eglConfigChooser;
    ContextFactory eglContextFactory;
    WindowSurfaceFactory eglWindowSurfaceFactory;
    GLWrapper glWrapper;
    int debugFlags;
    int eglContextClientVersion;
    private RenderCallbacks renderer;
    /**
     * Null until setRenderer, and replaced on reattach.
     */
    GLThread renderThread;
    boolean preserveEGLContextOnPause;
    // Set when the surface size changes; consumed by the render thread.
    boolean sizeChanged;
}
