package com.solsatra.glf;

/**
 * An RGB 565 configuration, with a 16 bit depth buffer when asked for.
 */
final class Rgb565ConfigChooser extends ComponentSizeChooser
{
    Rgb565ConfigChooser(final GLSurfaceView glSurfaceView, final boolean withDepthBuffer) {
        super(glSurfaceView, 5, 6, 5, 0, withDepthBuffer ? 16 : 0, 0);
    }
}
