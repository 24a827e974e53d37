package com.solsatra.glf;

/**
 * What the render thread calls on its renderer: onSurfaceCreated once after each new EGL context,
 * onSizeChanged when the surface size changes, onDrawFrame for each frame.
 */
public interface RenderCallbacks
{
    void onSurfaceCreated();

    void onSizeChanged(int width, int height);

    void onDrawFrame();
}
