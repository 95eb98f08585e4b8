/*
 * Configures a native brush through the inherited handle: the constructor turns on shape fill,
 * turns off robust mode and enables gradient antialiasing, and each setter keeps a Java field
 * mirroring the value it last pushed natively, so the getters need no native call.
 */
package com.renreria.ink.rasterization;

public class DirectBrush extends StrokeBrush {

    private BlendMode blendingMode;
    private boolean gradientAntialiazingEnabled;

    public DirectBrush() {
        super();

        // These native calls read handle, so they must run after super().
        nativeSetShapeFillMethodEnabled(handle);
        nativeSetRobustModeEnabled(handle, false);

        nativeSetGradientAntialiazingEnabled(handle, true);
        // Mirrors the value just sent natively; blendingMode gets no default and reads null until
        // setBlendingMode is called.
        this.gradientAntialiazingEnabled = true;
    }

    public BlendMode getBlendingMode() {
        return this.blendingMode;
    }

    public boolean isGradientAntialiazingEnabled() {
        return gradientAntialiazingEnabled;
    }

    public void setBlendingMode(BlendMode blendingMode) {
        this.blendingMode = blendingMode;
        // The field is assigned before getValue(), so a null argument is stored and then throws
        // NullPointerException before any native call.
        nativeSetBlendMode(handle, blendingMode.getValue());
    }

    public void setGradientAntialiazingEnabled(boolean gradientAntialiazingEnabled) {
        this.gradientAntialiazingEnabled = gradientAntialiazingEnabled;
        nativeSetGradientAntialiazingEnabled(handle, gradientAntialiazingEnabled);
    }


    private native void nativeSetShapeFillMethodEnabled(long nativeHandle);

    private native void nativeSetRobustModeEnabled(long nativeHandle, boolean robustModeEnabled);

    private native void nativeSetGradientAntialiazingEnabled(long nativeHandle, boolean gradientAntialiazingEnabled);

}
