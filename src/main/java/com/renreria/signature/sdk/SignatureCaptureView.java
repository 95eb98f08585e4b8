/*
 * Captures stylus input on a transparent surface, draws the ink live and records every accepted
 * event. Stylus touches pass through processTouch, which tracks whether a stroke is open, feeds
 * the point through the pressure path builder and smoothener, renders the new segment into the
 * layers and then copies the finished layer to the view layer. All rendering objects are built in
 * surfaceChanged and released in surfaceDestroyed, and touches are ignored until the first
 * surfaceChanged sets initialized. getPointList hands out the same list of copied events that
 * clear() empties together with the ink.
 */
package com.renreria.signature.sdk;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.renreria.ink.path.PathBuilder;
import com.renreria.ink.path.PathUtils;
import com.renreria.ink.path.PressurePathBuilder;
import com.renreria.ink.rasterization.BlendMode;
import com.renreria.ink.rasterization.InkCanvas;
import com.renreria.ink.rasterization.Layer;
import com.renreria.ink.rasterization.SolidColorBrush;
import com.renreria.ink.rasterization.StrokePaint;
import com.renreria.ink.rasterization.StrokeRenderer;
import com.renreria.ink.rendering.EGLRenderingContext;
import com.renreria.ink.smooth.MultiChannelSmoothener;
import com.renreria.signature.sdk.library.R;

import java.nio.FloatBuffer;
import java.util.ArrayList;

public class SignatureCaptureView extends SurfaceView {

    /**
     * DOWN_WITHOUT_UP holds from ACTION_DOWN until ACTION_UP or ACTION_CANCEL; clear() acts only
     * in COMPLETE, so ink cannot be wiped in the middle of a stroke.
     */
    private enum StrokeState {
        DOWN_WITHOUT_UP,
        COMPLETE
    }

    private SolidColorBrush brush;
    private InkCanvas inkCanvas;
    private int inkColor;
    private float inkWidth;
    private boolean initialized;
    /**
     * Holds copies of each accepted touch and hover event in arrival order; getPointList returns
     * this same list, so callers see later additions and clear() empties it for them too.
     */
    private ArrayList<MotionEvent> pointList;
    private PressurePathBuilder pathBuilder;
    /**
     * Composite shown on screen: redraw copies it to viewLayer with overwrite, and drawStroke
     * rebuilds it from strokeLayer plus the stroke in progress.
     */
    private Layer finishedLayer;
    /**
     * Accumulates completed strokes only; a stroke is blended in here when its ACTION_UP arrives.
     */
    private Layer strokeLayer;
    private StrokePaint strokePaint;
    private StrokeRenderer strokeRenderer;
    private StrokeState state;
    private MultiChannelSmoothener smoothener;
    /**
     * Floats per path point as reported by the path builder; the smoothener and the renderer are
     * both created with it so they read the path buffer with the same layout.
     */
    private int stride;
    private Layer viewLayer;

    /**
     * Every constructor sets the 3.0 width and blue defaults before init, which may then replace
     * them from XML attributes.
     */
    public SignatureCaptureView(Context context) {
        super(context);
        this.inkWidth = 3.0f;
        this.inkColor = Color.BLUE;
        this.pointList = new ArrayList();
        this.state = StrokeState.COMPLETE;
        init(null, 0, 0);
    }

    public SignatureCaptureView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.inkWidth = 3.0f;
        this.inkColor = Color.BLUE;
        this.pointList = new ArrayList();
        this.state = StrokeState.COMPLETE;
        init(attributeSet, 0, 0);
    }

    public SignatureCaptureView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.inkWidth = 3.0f;
        this.inkColor = Color.BLUE;
        this.pointList = new ArrayList();
        this.state = StrokeState.COMPLETE;
        init(attributeSet, defStyleAttr, 0);
    }

    public SignatureCaptureView(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
        this.inkWidth = 3.0f;
        this.inkColor = Color.BLUE;
        this.pointList = new ArrayList();
        this.state = StrokeState.COMPLETE;
        init(attributeSet, defStyleAttr, defStyleRes);
    }

    /**
     * Called before rebuilding in surfaceChanged and again from surfaceDestroyed, so both objects
     * must already have been created by surfaceChanged.
     */
    private void releaseResources() {
        this.strokeRenderer.dispose();
        this.inkCanvas.dispose();
    }

    private void init(AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        if (attributeSet != null) {
            // Attributes left unset fall back to the same defaults as the constructors, 3.0 and
            // blue.
            TypedArray obtainStyledAttributes = getContext().obtainStyledAttributes(attributeSet, R.styleable.SignatureCaptureView, defStyleAttr, defStyleRes);
            this.inkWidth = obtainStyledAttributes.getDimension(R.styleable.SignatureCaptureView_inkWidth, 3.0f);
            this.inkColor = obtainStyledAttributes.getColor(R.styleable.SignatureCaptureView_inkColor, Color.BLUE);
            obtainStyledAttributes.recycle();
        }
        // Placing the surface on top with a transparent format lets the window show
        // through wherever there is no ink.
        setZOrderOnTop(true);
        getHolder().setFormat(PixelFormat.TRANSPARENT);
        getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder surfaceHolder) {
            }

            // On every format or size change the old canvas is disposed if still live and every
            // rendering object is built again at the new size; ink drawn earlier is not carried
            // into the new layers, and finishedLayer starts cleared.
            @Override
            public void surfaceChanged(final SurfaceHolder surfaceHolder, int format, int width, int height) {
                if (SignatureCaptureView.this.inkCanvas != null) {
                    boolean isDisposed = SignatureCaptureView.this.inkCanvas.isDisposed();
                    if (!isDisposed) {
                        SignatureCaptureView.this.releaseResources();
                    }
                }
                SignatureCaptureView.this.inkCanvas = InkCanvas.create(surfaceHolder, new EGLRenderingContext.EGLConfiguration(8, 8, 8, 8, 8, 8));
                SignatureCaptureView.this.viewLayer = SignatureCaptureView.this.inkCanvas.createViewLayer(width, height);
                SignatureCaptureView.this.strokeLayer = SignatureCaptureView.this.inkCanvas.createLayer(width, height);
                SignatureCaptureView.this.finishedLayer = SignatureCaptureView.this.inkCanvas.createLayer(width, height);
                SignatureCaptureView.this.inkCanvas.clearLayer(SignatureCaptureView.this.finishedLayer);
                SignatureCaptureView.this.brush = new SolidColorBrush();
                SignatureCaptureView.this.pathBuilder = new PressurePathBuilder();
                SignatureCaptureView.this.pathBuilder.setNormalizationConfig(0.0f, 1.0f);
                SignatureCaptureView.this.pathBuilder.setMovementThreshold(2.0f);
                // The width property ranges from half of inkWidth up to inkWidth along a sigmoid;
                // with the default 3.0 this gives 1.5 to 3.0. inkWidth is read only here.
                SignatureCaptureView.this.pathBuilder.setPropertyConfig(PathBuilder.PropertyName.Width, 0.5f * SignatureCaptureView.this.inkWidth, SignatureCaptureView.this.inkWidth, Float.NaN, Float.NaN, PathBuilder.PropertyFunction.Sigmoid, 1.0f, false);
                SignatureCaptureView.this.stride = SignatureCaptureView.this.pathBuilder.getStride();
                SignatureCaptureView.this.strokePaint = new StrokePaint();
                SignatureCaptureView.this.strokePaint.setStrokeBrush(SignatureCaptureView.this.brush);
                SignatureCaptureView.this.strokePaint.setColor(SignatureCaptureView.this.inkColor);
                SignatureCaptureView.this.strokePaint.setWidth(Float.NaN);
                SignatureCaptureView.this.smoothener = new MultiChannelSmoothener(SignatureCaptureView.this.stride);
                SignatureCaptureView.this.smoothener.enableChannel(2);
                SignatureCaptureView.this.strokeRenderer = new StrokeRenderer(SignatureCaptureView.this.inkCanvas, SignatureCaptureView.this.strokePaint, SignatureCaptureView.this.stride, width, height);
                SignatureCaptureView.this.strokeRenderer.setStrokePaint(SignatureCaptureView.this.strokePaint);
                // Set only after every object above exists, so onTouchEvent cannot reach a
                // half-built renderer.
                SignatureCaptureView.this.initialized = true;
                SignatureCaptureView.this.redraw();
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
                SignatureCaptureView.this.releaseResources();
            }
        });
    }

    /**
     * The state stays
     * DOWN_WITHOUT_UP from down until up or cancel, and clear() is refused during that time. The path has to be updated before drawStroke
     * reads its buffer.
     */
    private void processTouch(MotionEvent motionEvent) {
        // The action is compared without masking, so only events whose whole action value equals
        // DOWN, UP or CANCEL change the state.
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.state = StrokeState.DOWN_WITHOUT_UP;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                this.state = StrokeState.COMPLETE;
                break;
        }
        // The path must be extended before drawStroke reads its buffer and last update position,
        // and the layers must be updated before redraw copies finishedLayer to the view.
        updatePath(motionEvent);
        drawStroke(motionEvent);
        redraw();
    }

    private void redraw() {
        this.inkCanvas.setTarget(this.viewLayer);
        this.inkCanvas.drawLayer(this.finishedLayer, BlendMode.BLENDMODE_OVERWRITE);
        this.inkCanvas.invalidate();
    }

    private boolean updatePath(MotionEvent motionEvent) {
        boolean finished = true;
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            // A new stroke starts with fresh smoothing history so it is not bent toward the end of
            // the previous stroke.
            this.smoothener.reset();
        }
        PathUtils.Phase phaseFromMotionEvent = PathUtils.getPhaseFromMotionEvent(motionEvent);
        FloatBuffer addPoint = this.pathBuilder.addPoint(phaseFromMotionEvent, motionEvent.getX(), motionEvent.getY(), motionEvent.getPressure());
        int pathPartSize = this.pathBuilder.getPathPartSize();
        if (pathPartSize > 0) {
            // The last argument is true for the END phase, letting the smoothener finish the
            // stroke's tail instead of holding points back.
            MultiChannelSmoothener.SmoothingResult smoothingResult = this.smoothener.smooth(addPoint, pathPartSize, phaseFromMotionEvent == PathUtils.Phase.END);
            this.pathBuilder.addPathPart(smoothingResult.getSmoothedPoints(), smoothingResult.getSize());
        }
        // Returns true only on ACTION_UP once the builder reports the path finished; every other
        // event yields false.
        if (motionEvent.getAction() != MotionEvent.ACTION_UP || !this.pathBuilder.hasFinished()) {
            finished = false;
        }
        return finished;
    }

    /**
     * While a stroke is open, only the area it changed is rebuilt: that area of finishedLayer is
     * cleared, the completed strokes are redrawn from strokeLayer and the open stroke is blended
     * on top. On ACTION_UP the stroke is merged permanently into strokeLayer and the whole
     * finishedLayer is rebuilt from it.
     */
    private void drawStroke(MotionEvent motionEvent) {
        this.strokeRenderer.drawPoints(this.pathBuilder.getPathBuffer(), this.pathBuilder.getPathLastUpdatePosition(), this.pathBuilder.getAddedPointsSize(), motionEvent.getAction() == MotionEvent.ACTION_UP);
        if (motionEvent.getAction() != MotionEvent.ACTION_UP) {
            this.inkCanvas.setTarget(this.finishedLayer, this.strokeRenderer.getStrokeUpdatedArea());
            this.inkCanvas.clearColor();
            this.inkCanvas.drawLayer(this.strokeLayer, BlendMode.BLENDMODE_NORMAL);
            this.strokeRenderer.blendStrokeUpdatedArea(this.finishedLayer, BlendMode.BLENDMODE_NORMAL);
            return;
        }
        this.strokeRenderer.blendStroke(this.strokeLayer, BlendMode.BLENDMODE_NORMAL);
        this.inkCanvas.setTarget(this.finishedLayer);
        this.inkCanvas.clearColor();
        this.inkCanvas.drawLayer(this.strokeLayer, BlendMode.BLENDMODE_NORMAL);
    }

    /**
     * Does nothing while a stroke is open or before the first surfaceChanged; otherwise it clears
     * both layers, shows the empty result and discards the recorded events.
     */
    public void clear() {
        if (this.state == StrokeState.COMPLETE && this.inkCanvas != null) {
            this.inkCanvas.setTarget(this.strokeLayer);
            this.inkCanvas.clearColor();
            this.strokeRenderer.blendStrokeUpdatedArea(this.strokeLayer, BlendMode.BLENDMODE_ERASE);
            this.inkCanvas.setTarget(this.finishedLayer);
            this.inkCanvas.clearColor();
            this.strokeRenderer.blendStrokeUpdatedArea(this.finishedLayer, BlendMode.BLENDMODE_ERASE);
            redraw();
            this.pointList.clear();
        }
    }

    public ArrayList<MotionEvent> getPointList() {
        return this.pointList;
    }

    @Override
    public boolean onHoverEvent(MotionEvent motionEvent) {
        // Hover is recorded only once a touch has been recorded,
        // so hovering before the first stroke is not kept.
        if (motionEvent.getToolType(0) == MotionEvent.TOOL_TYPE_STYLUS && !this.pointList.isEmpty()) {
            motionEvent.getX();
            if (motionEvent.getY() < 0.0f) {
            }
            // The framework reuses a MotionEvent after dispatch, so a copy from obtain is stored
            // rather than the event itself.
            this.pointList.add(MotionEvent.obtain(motionEvent));
        }
        // Every hover event is reported as handled, including non-stylus ones that are not
        // recorded.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Only stylus input with a ready, undisposed renderer is drawn and recorded; finger input
        // is dropped but still consumed by returning true.
        if (!(!this.initialized || this.strokeRenderer.isDisposed() || motionEvent.getToolType(0) != MotionEvent.TOOL_TYPE_STYLUS)) {
            processTouch(motionEvent);
            this.pointList.add(MotionEvent.obtain(motionEvent));
        }
        return true;
    }

    /**
     * Only updates the field; the paint reads it in surfaceChanged, so a new color shows after the
     * surface is next configured.
     */
    public void setInkColor(int color) {
        this.inkColor = color;
    }

    /**
     * Like setInkColor, this takes effect only when surfaceChanged next configures the path
     * builder's width range.
     */
    public void setInkWidth(float width) {
        this.inkWidth = width;
    }
}
