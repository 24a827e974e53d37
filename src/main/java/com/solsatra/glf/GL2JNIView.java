/*
 * Sets up a GLES 2 surface view whose renderer hands the start of each context, each size change
 * and each frame to the engine through GL2JNILib's static calls. A translucent view asks for an
 * 8-8-8-8 color config with a 16-bit depth buffer. Otherwise it asks for RGB 565 with depth.
 * resumeView and pauseView simply forward to onResume and onPause.
 */
package com.solsatra.glf;

import android.content.Context;
import android.graphics.PixelFormat;

/**
 * The game's GL view: its render thread hands each new context, size change and frame to the
 * engine.
 */
public class GL2JNIView extends GLSurfaceView
{
    public GL2JNIView(final Context context, final boolean translucent) {
        super(context);
        this.eglContextClientVersion = 2;
        if (translucent) {
            // A translucent holder format is matched by the 8-bit alpha channel in the config
            // chosen just below.
            this.getHolder().setFormat(PixelFormat.TRANSLUCENT);
            this.setEGLConfigChooser(new ComponentSizeChooser(this, 8, 8, 8, 8, 16, 0));
        }
        else {
            this.setEGLConfigChooser(new Rgb565ConfigChooser(this, true));
        }
        this.setEGLContextFactory(new DefaultContextFactory(this));
        this.setRenderer(new Renderer());
        this.setFocusable(true);
        this.setFocusableInTouchMode(true);
    }

    public final void resumeView() {
        this.onResume();
    }

    public final void pauseView() {
        this.onPause();
    }

    /**
     * The renderer holds no state; every call goes straight to the engine on the render thread.
     */
    private static final class Renderer implements RenderCallbacks
    {
        @Override
        public final void onSurfaceCreated() {
            // A new context holds none of the GL objects made in an earlier one, so the engine
            // learns of each new context here.
            GL2JNILib.contextCreated();
        }

        @Override
        public final void onSizeChanged(final int width, final int height) {
            GL2JNILib.resize(width, height);
        }

        @Override
        public final void onDrawFrame() {
            GL2JNILib.step();
        }
    }
}
