/*
 * Collects written characters into a buffer and sends each finished line to the verbose log under
 * the tag "GLF". A newline triggers flush, and close logs any unfinished last line.
 */
package com.solsatra.glf;

import android.util.Log;

import java.io.Writer;

/**
 * Writes the logged GL calls to the log, one line at a time.
 */
final class GLLogWrapper extends Writer
{
    @Override
    public final void write(final char[] buf, final int offset, final int count) {
        for (int i = 0; i < count; i++) {
            final char c = buf[offset + i];
            // The newline itself is never stored; a blank line logs nothing, because flush skips
            // an empty buffer.
            if (c == '\n') {
                this.flush();
            }
            else {
                this.line.append(c);
            }
        }
    }

    @Override
    public final void flush() {
        if (this.line.length() > 0) {
            Log.v("GLF", this.line.toString());
            this.line.setLength(0);
        }
    }

    @Override
    public final void close() {
        this.flush();
    }

    private final StringBuilder line = new StringBuilder();
}
