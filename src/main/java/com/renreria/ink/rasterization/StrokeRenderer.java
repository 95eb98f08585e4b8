package com.renreria.ink.rasterization;

import android.util.Log;

import com.renreria.ink.geometry.WRect;
import com.renreria.ink.utils.Logger;

import java.nio.FloatBuffer;

/**
 * Class designed for rendering of strokes. It is responsible for holding the internal stroke state
 * (as stroke is not generated at once), the stroke paint and maintaining the layer with the stroke.
 * The class is a wrapper to make the rendering of strokes easier.
 */
public class StrokeRenderer implements Disposable {

    private static final Logger logger = new Logger(StrokeRenderer.class, false);

    /**
     * Phases move NONE or FINISHED -> (reset) RESET -> READY_TO_BEGIN -> DRAWING -> FINISHED. NONE
     * holds only until the first drawPoints call. The next drawPoints after FINISHED clears the
     * layers and starts a new stroke.
     */
    private static final int PHASE_NONE = -1;
    private static final int PHASE_RESET = 0;
    private static final int PHASE_READY_TO_BEGIN = 1;
    private static final int PHASE_DRAWING = 2;
    private static final int PHASE_FINISHED = 3;

    private InkCanvas canvas;
    private Layer strokeLayer;
    private Layer strokeWithPreliminaryLayer;
    private StrokeJoin strokeJoin;
    private StrokePaint strokePaint;
    private StrokeJoin prelimJoin;
    private StrokePaint prelimPaint;
    private int phase;
    private boolean disposed;
    /**
     * These are true only for layers this object created through canvas.createLayer. dispose()
     * frees only those layers; layers passed into the constructor are left to the caller.
     */
    private boolean strokeLayerIsManaged;
    private boolean strokeWithPreliminaryLayerIsManaged;
    
    private int stride;
    private int width;
    private int height;

    /**
     * This is set by drawPrelimPoints and cleared only by reset(). It decides which layer and
     * which rectangle blendStrokeUpdatedArea and getStrokeUpdatedArea use.
     */
    private boolean bReadFromPrelimLayer;
    private boolean bNeedsBlending;
    private WRect drawnPointsArea = new WRect();
    private WRect drawnPrelimPointsArea = new WRect();
    private WRect lastPrelimArea = new WRect();

    private WRect totalStrokeArea = new WRect();
    private WRect strokeUpdatedArea = new WRect();

    private WRect strokeAndPrevPrelimArea = new WRect();

    private StrokeRenderer(InkCanvas canvas, StrokePaint strokePaint, int stride) {
        this.canvas = canvas;

        // The paint is copied, so later changes to the caller's object do not reach this renderer.
        // drawPoints changes the caps on this copy only.
        this.strokePaint = new StrokePaint();
        this.strokePaint.copy(strokePaint);
        strokeJoin = new StrokeJoin();

        prelimJoin = new StrokeJoin();
        this.stride = stride;

        prelimPaint = new StrokePaint();

        phase = PHASE_NONE;
        disposed = false;

        this.strokeLayerIsManaged = false;
        this.strokeWithPreliminaryLayerIsManaged = false;
    }

    /**
     * Constructs a StrokeRenderer with given paint and parameters, to be used
     * with InkCanvas for given size. The main layer of a stroke and the layer
     * with the preliminary stroke are created when first needed.
     *
     * @param canvasToUse - InkCanvas instance used for rendering to target
     *         layer.
     * @param strokePaint - final stroke paint to be used.
     * @param stride - stride of buffer holding API points
     * @param width - width of desired layer
     * @param height of desired layer
     */
    public StrokeRenderer(InkCanvas canvasToUse, StrokePaint strokePaint, int stride, int width, int height) {
        this(canvasToUse, strokePaint, stride);
        // Width and height are set only by this constructor. A layer is created with them only
        // when it is still null on first use.
        this.width = width;
        this.height = height;
    }

    /**
     * Constructs a StrokeRenderer with given paint and parameters, using the
     * given layers for the stroke and for the stroke with preliminary drawing.
     *
     * @param canvasToUse - InkCanvas instance used for rendering to target
     *         layer.
     * @param strokePaint - final stroke paint to be used.
     * @param stride - stride of buffer holding API points
     * @param strokeLayer - layer used for stroke
     * @param strokeWithPreliminaryLayer - layer used for showing stroke with
     *         preliminary drawing
     */
    public StrokeRenderer(InkCanvas canvasToUse, StrokePaint strokePaint, int stride, Layer strokeLayer, Layer strokeWithPreliminaryLayer) {
        this(canvasToUse, strokePaint, stride);
        this.strokeLayer = strokeLayer;
        this.strokeWithPreliminaryLayer = strokeWithPreliminaryLayer;
    }

    private void checkIsDisposed() throws DisposableException {
        if (isDisposed()) {
            throw new DisposableException("This StrokeRenderer has been already disposed.");
        }
    }

    /**
     * A layer is created lazily on first use and marked as owned, so dispose() will free it.
     */
    private void validateStrokeLayer() {
        if (strokeLayer == null) {
            strokeLayer = canvas.createLayer(width, height);
            strokeLayerIsManaged = true;
        }
    }

    private void validateStrokeWithPreliminaryLayer() {
        if (strokeWithPreliminaryLayer == null) {
            strokeWithPreliminaryLayer = canvas.createLayer(width, height);
            strokeWithPreliminaryLayerIsManaged = true;
        }
    }

    /**
     * The clip is the area of the whole stroke since the last reset, so only pixels the stroke
     * touched are written. Unlike blendStrokeUpdatedArea, this does not clear the pending areas.
     */
    public void blendStroke(Layer targetLayer, BlendMode blendMode) {
        validateStrokeLayer();
        if (targetLayer != null) {
            canvas.setTarget(targetLayer);
        }
        canvas.setClipRect(totalStrokeArea);
        canvas.drawLayer(strokeLayer, blendMode);
    }

    public void blendStrokeUpdatedArea(Layer targetLayer, BlendMode blendMode) {

        final Layer srcLayer;
        final WRect rect;

        // After a preliminary draw, the composite layer holds the stroke plus the preview.
        // strokeUpdatedArea also covers the previous preview, so stale preview pixels on the
        // target get overwritten.
        if (bReadFromPrelimLayer) {
            validateStrokeWithPreliminaryLayer();
            srcLayer = strokeWithPreliminaryLayer;
            rect = strokeUpdatedArea;
        } else {
            validateStrokeLayer();
            srcLayer = strokeLayer;
            rect = drawnPointsArea;
        }

        if (targetLayer != null) {
            canvas.setTarget(targetLayer);
        }
        
        canvas.setClipRect(rect);
        canvas.drawLayer(srcLayer, blendMode);
        
        // Clearing these ends the pending region. The next draw then starts strokeUpdatedArea from
        // lastPrelimArea.
        drawnPointsArea.setNaN();
        drawnPrelimPointsArea.setNaN();
        bNeedsBlending = false;
    }

    /**
     * Disposes the layers created by this StrokeRenderer.
     * After disposing, this StrokeRenderer cannot be used anymore for rendering.
     */
    @Override
    public void dispose() throws DisposableException {

        if (isDisposed()) {
            throw new DisposableException("This StrokeRenderer has been already disposed.");
        }

        if (strokeLayerIsManaged && strokeLayer != null && !strokeLayer.isDisposed()) {
            strokeLayer.dispose();
        }

        if (strokeWithPreliminaryLayerIsManaged && strokeWithPreliminaryLayer != null && !strokeWithPreliminaryLayer.isDisposed()) {
            strokeWithPreliminaryLayer.dispose();
        }

        disposed = true;
    }

    /**
     * Renders the points to the internal stroke layer. The stroke is drawn as the data comes -
     * this method should be called each time with a new set of points to be rendered.
     *
     * @param buf Buffer with points
     * @param offset Offset in buf
     * @param count Count to be processed
     * @param t0 starting parameter t for drawing strokes.
     * @param t1 ending parameter t for drawing strokes.
     * @param isFinished whether these are the last points of the stroke
     */
    public void drawPoints(FloatBuffer buf, int offset, int count, float t0, float t1,
                           boolean isFinished) {
        checkIsDisposed();
        
        // The first call, or the first call after a finished stroke, clears both layers and all
        // areas before drawing.
        if (phase == PHASE_FINISHED||phase == PHASE_NONE) {
            reset();
        }

        if (phase == PHASE_RESET) {
            strokeJoin.reset();
            // The preview continues from the end of the real stroke. It therefore has no round
            // start cap, but it does have a round end cap.
            prelimPaint.copy(strokePaint);
            prelimPaint.setRoundCaps(false, true);
            phase = PHASE_READY_TO_BEGIN;
        }

        // A call with count 0 does not change the phase, even when isFinished is true.
        if (count > 0) {

           // When nothing is pending, the update area is seeded with the last preview region, so
           // the place where the old preview was drawn gets refreshed.
           if (!bNeedsBlending) {
               strokeUpdatedArea.set(lastPrelimArea);
           }

            if (isFinished) {
                // The start cap is round only if this is also the first batch. A stroke delivered
                // in a single finished call gets both caps.
                strokePaint.setRoundCaps(phase == PHASE_READY_TO_BEGIN, true);
                phase = PHASE_FINISHED;
            } else {
                if (phase == PHASE_DRAWING) {
                    // Because we are in middle of the stroke
                    strokePaint.setRoundCaps(false, false);
                } else {
                    // This is the first batch of an unfinished stroke: round start, open end.
                    strokePaint.setRoundCaps(true, false);
                    phase = PHASE_DRAWING;
                }
            }

            validateStrokeLayer();
            canvas.setTarget(strokeLayer);
            canvas.drawStroke(strokePaint, strokeJoin, buf, offset, count, stride, t0, t1);

            // drawnPointsArea is cleared at each blendStrokeUpdatedArea. totalStrokeArea is
            // cleared only by reset().
            drawnPointsArea.union(strokeJoin.getDirtyArea());
            totalStrokeArea.union(strokeJoin.getDirtyArea());
            bNeedsBlending = true;
        }
    }

    /**
     * Renders the points to the internal stroke layer. The stroke is drawn as the data comes -
     * this method should be called each time with a new set of points to be rendered.
     *
     * @param buf Buffer with points
     * @param offset Offset in buf
     * @param count Count to be processed
     * @param isFinished whether these are the last points of the stroke
     */
    public void drawPoints(FloatBuffer buf, int offset, int count, boolean isFinished) {
        drawPoints(buf, offset, count, 0, 1f, isFinished);
    }

    /**
     * Renders the preliminary points over the internal stroke layer using a separate prelim layer.
     * This is usually use for getting that "live response" effect. These points are not saved in
     * the layer, so whatever is passed here will be reseted or replaced by any consequent call.
     *
     * @param buf Buffer with points
     * @param offset Offset in buf
     * @param count Count to be processed
     */
    public void drawPrelimPoints(FloatBuffer buf, int offset, int count) {
        checkIsDisposed();

        // The composite layer is restored from the stroke layer over the new stroke points and the
        // last preview area. This erases the previous preview before the new one is drawn.
        strokeAndPrevPrelimArea.set(drawnPointsArea);
        strokeAndPrevPrelimArea.union(lastPrelimArea);

        validateStrokeLayer();
        validateStrokeWithPreliminaryLayer();

        canvas.setTarget(strokeWithPreliminaryLayer, strokeAndPrevPrelimArea);
        canvas.drawLayer(strokeLayer, null, BlendMode.BLENDMODE_OVERWRITE);
        // The clip is lifted so the new preview is not limited to the restored rectangle.
        canvas.disableClipRect();

        // After the stroke is finished, preview points are ignored, but the composite layer is
        // still refreshed from the stroke layer above.
        if (count > 0 && phase != PHASE_FINISHED) {
            if (!bNeedsBlending) {
                strokeUpdatedArea.set(lastPrelimArea);
            }

            // The preview draws with a copy of the join, so the real stroke state never advances.
            // Every preview call starts again from the end of the real stroke.
            prelimJoin.copy(strokeJoin);

            canvas.drawStroke(prelimPaint, prelimJoin, buf, offset, count, stride, 0, 1f);
            lastPrelimArea.set(prelimJoin.getDirtyArea());

            drawnPrelimPointsArea.union(lastPrelimArea);

            strokeUpdatedArea.union(drawnPointsArea);
            strokeUpdatedArea.union(lastPrelimArea);

            // The new stroke points are now included in strokeUpdatedArea and in the composite
            // layer, so they are cleared here.
            drawnPointsArea.setNaN();

            bReadFromPrelimLayer = true;
            bNeedsBlending = true;
        }
    }

    /**
     * This only logs a warning. The layers are not freed here, because dispose() is expected to
     * run on the GL thread.
     */
    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        if (!isDisposed()) {
            Log.e("WILL", "Warning: An undisposed StrokeRenderer has been garbage collected, which may lead to memory leaks or an unexpected behaviour! " +
                    "Please do your own housekeeping: call StrokeRenderer.dispose() on the GL thread.");
        }
    }

    /**
     * This returns the internal copy, whose caps drawPoints rewrites on every batch.
     */
    public StrokePaint getStrokePaint() {
        return strokePaint;
    }

    public WRect getStrokeUpdatedArea() {
        // The area follows the same choice of source as blendStrokeUpdatedArea.
        return bReadFromPrelimLayer ? strokeUpdatedArea : drawnPointsArea;
    }

    public WRect getTotalArea() {
        return totalStrokeArea;
    }

    @Override
    public boolean isDisposed() {
        // Once disposed is true it stays true. Owned layers disposed elsewhere also make this
        // renderer count as disposed.
        if (!disposed) {

            boolean strokeLayerDisposed = strokeLayer != null && strokeLayer.isDisposed();
            boolean strokeWithPreliminaryLayerDisposed = strokeWithPreliminaryLayer != null && strokeWithPreliminaryLayer.isDisposed();

            if (strokeLayerIsManaged && strokeWithPreliminaryLayerIsManaged) {
                disposed = strokeLayerDisposed && strokeWithPreliminaryLayerDisposed;
            } else if ((strokeLayerIsManaged && strokeLayerDisposed) || (strokeWithPreliminaryLayerIsManaged && strokeWithPreliminaryLayerDisposed))  {
                disposed = true;
            }
        }
        return disposed;
    }

    /**
     * Resets the entire state - the main layer is cleared and all internal data are reset.
     */
    public void reset() {

        checkIsDisposed();

        bReadFromPrelimLayer = false;

        drawnPointsArea.setNaN();
        drawnPrelimPointsArea.setNaN();
        lastPrelimArea.setNaN();
        totalStrokeArea.setNaN();
        bNeedsBlending = false;

        validateStrokeLayer();
        canvas.clearLayer(strokeLayer);

        // The preview layer is cleared only if it already exists, so reset() never creates it.
        if (strokeWithPreliminaryLayer != null) {
            validateStrokeWithPreliminaryLayer();
            canvas.clearLayer(strokeWithPreliminaryLayer);
        }

        phase = PHASE_RESET;
    }


    public void setSeed(int seed) {
        strokeJoin.setSeed(seed);
    }

    public void setStrokePaint(StrokePaint strokePaint) {
        // The fields are copied in, so the caller's object is not kept.
        this.strokePaint.copy(strokePaint);
    }

    public void setUseSeed(boolean useSeed) {
        strokeJoin.setUseSeed(useSeed);
    }
}
