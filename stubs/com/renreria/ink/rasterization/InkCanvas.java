// Stand-in for the inking library's GL canvas (its native rendering engine is not available here).
// A canvas cannot be made off the device: create throws, so no layer or stroke is ever drawn.
package com.renreria.ink.rasterization;

import android.view.SurfaceHolder;

import com.renreria.ink.geometry.WRect;
import com.renreria.ink.rendering.EGLRenderingContext;

import java.nio.FloatBuffer;

public class InkCanvas {

    public long handle;
    private boolean disposed;

    private InkCanvas() {
    }

    public static InkCanvas create(SurfaceHolder holder, EGLRenderingContext.EGLConfiguration configuration) {
        throw new RenderingException("The native inking engine is not available.");
    }

    public Layer createViewLayer(int width, int height) { throw new RenderingException("No canvas."); }
    public Layer createLayer(int width, int height) { throw new RenderingException("No canvas."); }
    public void clearLayer(Layer layer) { }
    public void setTarget(Layer layer) { }
    public void setTarget(Layer layer, WRect clipRect) { }
    public void setClipRect(WRect clipRect) { }
    public void disableClipRect() { }
    public void clearColor() { }
    public void drawLayer(Layer layer, BlendMode blendMode) { }
    public void drawLayer(Layer layer, WRect sourceRect, BlendMode blendMode) { }
    public void drawStroke(StrokePaint paint, StrokeJoin join, FloatBuffer points, int offset, int count, int stride, float t0, float t1) { }
    public void invalidate() { }
    public void disposeLayer(Layer layer) { }
    public boolean isDisposed() { return disposed; }
    public void dispose() { disposed = true; }
}
