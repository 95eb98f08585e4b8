// Stand-in for the inking library's native brush base (its native engine is not available here).
package com.renreria.ink.rasterization;

public abstract class StrokeBrush {
    protected long handle;

    /** The engine would take the brush's blend mode here; the stand-in has no engine to tell. */
    protected void nativeSetBlendMode(long nativeHandle, byte blendMode) {
    }
}
