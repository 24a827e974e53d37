package com.solsatra.glf;

/**
 * What the render thread calls on its renderer: onStop once after each new EGL context,
 * onSizeChanged when the surface size changes, onStart for each frame.
 */
public interface RenderCallbacks
{
    void onStop();

    void onSizeChanged(int width, int height);

    void onStart();
}
