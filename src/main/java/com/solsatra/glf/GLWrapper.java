package com.solsatra.glf;

import javax.microedition.khronos.opengles.GL;

/**
 * Supplies the GL that the render thread uses in place of the context's own.
 */
public interface GLWrapper
{
    GL createGl();
}
