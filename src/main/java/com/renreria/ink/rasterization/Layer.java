package com.renreria.ink.rasterization;

import android.opengl.GLES20;
import android.util.Log;

import com.renreria.ink.WILLLoader;
import com.renreria.ink.utils.Logger;

import java.lang.ref.WeakReference;

/**
 * <p>
 * A layer is an off-screen surface where you can draw strokes on. Layer can be composed and 
 * drawn on to an InkCanvas.
 * </p>
 * <p> 
 * Layer has properties like
 * <ul>
 *  <li>width and height which destine the size of the pixel buffers,</li>
 *  <li>texture storage mode which applies only when you use {@link #init(InkCanvas, int, int, float, boolean)} and
 *  passing true to <i>useTextureStorage</i> parameter.</li>
 * </ul>
 * </p>
 * 
 * <p>There are couple of ways to create a new Layer:<br />
 * </p>
 * <ol>
 * <li>Using {@link #init(InkCanvas, int, int, float, boolean)}</li>
 * <li>Using {@link #initWithFramebuffer(InkCanvas, int, int, float, int)} (uses the given framebuffer id, 
 * or the currently bound framebuffer when <tt>0</tt> is passed for the framebufferId parameter)</li>
 * </ol>
 * 
 */
public class Layer implements Disposable {

    private static final Logger logger = new Logger(Layer.class, true);

    // Creation types of a layer
    static int TYPE_CREATE_FROM_FRAMEBUFFER = 0;
    static int TYPE_CREATE_FROM_TEXTURE = 1;
    static int TYPE_CREATE_WITH_TEXTURE_STORAGE = 2;
    static int TYPE_CREATE_WITH_RENDERBUFFER_STORAGE = 3;
    int type;

    static {
        // Runs once at class load, so the native library is present before the constructor's first
        // native call.
        WILLLoader.loadLibrary();
    }

    // Native handle
    public long handle;

    // Native methods
    private native long nativeInitialize();
    private native void nativeInit(long canvasHandle, long handle, float width, float height, float scale, boolean useTextureStorage);
    private native void nativeInitWithFramebuffer(long canvasHandle, long handle, float width, float height, float scale, int framebufferId);
    private native void nativeInitWithResources(long canvasHandle, long handle, float width, float height, float scale, int textureId, int renderBufferId, int framebufferId, boolean ownResources);
    private native void nativeInitWithTextureAndRenderBuffer(long canvasHandle, long handle, float width, float height, int textureId, int renderBufferId, boolean ownResources);
    private native void nativeFinalize(long handle);
    private native int nativeGetColorTexture(long handle);
    private native int nativeGetRenderBuffer(long handle);
    private native int nativeGetFrameBuffer(long handle);
    private native int nativeGetWidth(long handle);
    private native int nativeGetHeight(long handle);
    private native boolean nativeIsUsingTextureStorage(long handle);
    private native boolean nativeHasOwnGLResources(long handle);
    private native boolean nativeGetFlipY(long handle);
    private native void nativeSetFlipY(long handle, boolean flipY);

    // Canvas that owns this layer
    WeakReference<InkCanvas> canvasRef;

    boolean isInitialized = false;
    private boolean isDisposed = false;

    // Layer size
    int width;
    int height;

    // OpenGL textureId
    int textureId;

    // OpenGL renderbufferId
    int renderbufferId;

    boolean ownOpenGlResources = false;

    // OpenGL framebufferId
    int framebufferId;

    /**
     * <p>Creates a layer. To use a layer you also need to init it.</p>
     */
    public Layer(){
        // Only allocates the native object. The layer has no size or GL resources until one of the
        // init methods runs.
        handle = nativeInitialize();
    }


    /**
     * Disposes the layer through the canvas that owns it.
     * @throws DisposableException if the layer has already been disposed.
     * @see #init(InkCanvas, int, int, float, boolean)
     * @see #initWithFramebuffer(InkCanvas, int, int, float)
     * @see #initWithFramebuffer(InkCanvas, int, int, float, int)
     * @see #isDisposed()
     * @see InkCanvas#disposeLayer(Layer)
     */
    @Override
    public void dispose() throws DisposableException {
        // A second dispose() throws here, before the canvas is touched, so the canvas never
        // disposes the same layer twice.
        if(isDisposed()) throw new DisposableException("This layer has been already disposed.");
        // Requires setCanvas() to have been called and the canvas to be still reachable.
        // isDisposed is set only after disposeLayer returns, so if that call throws, the layer
        // stays undisposed.
        canvasRef.get().disposeLayer(this);
        isDisposed = true;
    }


    /**
     * @deprecated Use the {@link #Layer() layer default constructor}.
     */
    @Deprecated
    public Layer(String name) {
        // The name is ignored.
        this();
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        // Runs on the finalizer thread, not the GL thread, so it releases nothing and only reports
        // that dispose() was never called.
        if(!isDisposed) Log.e("WILL","Warning: An undisposed layer has been garbage collected, which may lead to memory leaks or an unexpected behaviour! Please do your own housekeeping: call Layer.dispose() on the GL thread.");
    }

    /**
     * Initializes the layer with the given framebuffer and marks it as initialized.
     *
     * @see #initWithFramebuffer(InkCanvas, int, int, float, int)
     */
    @Deprecated
    private void initWithFramebuffer(InkCanvas canvas, int width, int height,int framebufferId){
        // Scale is fixed at 1 because the public overloads have already multiplied width and
        // height by lod.
        nativeInitWithFramebuffer(canvas.handle, handle, width, height, 1.f, framebufferId);
        setCanvas(canvas);
        isInitialized = true;
    }

    /**
     * Initializes the layer with the given texture, renderbuffer and framebuffer ids.
     * The layer is not marked as initialized by this method.
     */
    @Deprecated
    private void initWithResources(InkCanvas canvas, int width, int height, int textureId, int renderBufferId, int framebufferId, boolean ownOpenGlResources){
        // Leaves isInitialized unchanged, unlike the other init paths.
        nativeInitWithResources(canvas.handle, handle, width, height, 1.f, textureId, renderBufferId, framebufferId, ownOpenGlResources);
    }

    /**
     * Initializes the layer and marks it as initialized.
     *
     * @param canvas that owns this layer
     * @param width of the layer in pixels
     * @param height of the layer in pixels
     * @param useTextureStorage using textures for color or render buffer.
     * @see #init(InkCanvas, int, int, float, boolean)
     */
    @Deprecated
    private void init(InkCanvas canvas, int width, int height, boolean useTextureStorage) {
        // Scale is fixed at 1 because lod was applied by the caller.
        nativeInit(canvas.handle, handle, width, height, 1.f, useTextureStorage);
        setCanvas(canvas);
        isInitialized = true;
    }

    /* ========================= Getters, setters ========================= */

    /** 
     * Returns the OpenGL texture identifier associated with the layer.
     * @return OpenGL texture identifier for this layer
     */
    public int getColorTexture() {
        // Each getter reads the native object on every call. The Java fields width, height and the
        // GL ids are not updated by these methods.
        return  nativeGetColorTexture(handle);
    }
    
    /**
     * Returns the OpenGL renderbuffer identifier associated with the layer.
     * @return OpenGL renderbuffer identifier for this layer
     */    
    public int getRenderBuffer() {
        return nativeGetRenderBuffer(handle);
    }

    /**
     * Returns the OpenGL framebuffer identifier associated with the layer.
     * @return OpenGL framebuffer identifier for this layer
     */
    public int getFrameBuffer() {
        return nativeGetFrameBuffer(handle);
    }

    /** Get width of this layer's graphical resources on pixels */
    public int getWidth() {
        return nativeGetWidth(handle);
    }

    /** Get height of this layer's graphical resources on pixels */
    public int getHeight() {
        return nativeGetHeight(handle);
    }

    /**
     * Returns whether renderbuffer or texture is used when {@link #init(InkCanvas, int, int, float, boolean)} is called.
     * @return true if using texture and false if using render buffer
     */
    public boolean isUsingTextureStorage() {
        return nativeIsUsingTextureStorage(handle);
    }

    /**
     * Returns whether the layer owns its OpenGL resources.
     * @return true if the layer owns its graphical resources and false otherwise
     */
    public boolean hasOwnGLResources() {
        return nativeHasOwnGLResources(handle);
    }

    /** Check if layer is drawn flipped around Y-axis*/
    public boolean getFlipY(){
        return nativeGetFlipY(handle);
    }

    /** Flips layer rendering around Y-axis*/
    public void setFlipY(boolean flipY){
        nativeSetFlipY(handle, flipY);
    }

    /**
     * @return true when the layer is flipped around Y-axis when rendering content on Ink Canvas.
     */
    public boolean isFlippedAroundYAxis() { return nativeGetFlipY(handle);}

    /** Check if the layer is initialized.*/
    public boolean isInitialized() {
        return isInitialized;
    }

    /**Check if the layer is disposed.*/
    @Override
    public boolean isDisposed() {
        return isDisposed;
    }

    /**
     * A weak reference, so a layer does not keep its canvas alive. dispose() depends on the canvas
     * still being reachable.
     */
    void setCanvas(InkCanvas canvas) { canvasRef = new WeakReference<InkCanvas>(canvas); }

    /**
     * @deprecated
     * 
     * <p>
     * Initializes a layer which means resources required for its use are allocated.
     * Width and height are scaled by <i>lod</i>.
     * </p>
     * @param width - width of the layer in pixels
     * @param height - height of the layer in pixels
     * @param lod - level of detail, the factor applied to width and height.
     * @param useTextureStorage pass true if you want to use a texture as a color storage,
     * false if you want to use a render buffer as a storage.
     * @see #initWithFramebuffer(InkCanvas, int, int, float)
     * @see #isUsingTextureStorage()
     * @see #hasOwnGLResources()
     * @see #getColorTexture()
     * @see #getRenderBuffer()
     * @see #getFrameBuffer()
     * @see #getWidth()
     * @see #getHeight()
     */
    @Deprecated
    public void init(InkCanvas canvas, int width, int height, float lod, boolean useTextureStorage) {
        // The cast truncates toward zero. For example, width 1001 with lod 0.5 gives 500.5, so the
        // layer is 500 wide. Small values can reach 0.
        init(canvas, (int)(width*lod), (int)(height*lod), useTextureStorage);
    }

    /**
     * <p>
     * Init this layer with the currently bound frame buffer (framebufferId=0).
     * </p>
     * @param canvas - a canvas associated with this layer
     * @param width - the captured framebuffer width
     * @param height - the captured framebuffer height
     * @param lod - level of detail, the factor applied to width and height.
     * @see #initWithFramebuffer(InkCanvas, int, int, float, int)
     * @deprecated
     */
    @Deprecated
    public void initWithFramebuffer(InkCanvas canvas, int width, int height, float lod){
        // Framebuffer id 0 wraps whatever framebuffer the caller has bound.
        initWithFramebuffer(canvas, (int)(width*lod), (int)(height*lod),0);
    }

    /**
     * <p>
     * Init this layer with an existing specified frame buffer.
     * </p>
     * @param canvas - a canvas associated with this layer
     * @param width - the captured framebuffer width
     * @param height - the captured framebuffer height
     * @param lod - level of detail, the factor applied to width and height.
     * @param framebufferId - specifies the frambuffer object id that will be used. If <b>framebufferId == 0</b> then the caller is resposible for wrapping a valid OpenGL framebuffer object(i.g querying GL_FRAMEBUFFER_BINDING or creating a new FBO and binding it)
     * @deprecated
     */
    @Deprecated
    public void initWithFramebuffer(InkCanvas canvas, int width, int height, float lod, int framebufferId){
        initWithFramebuffer(canvas, (int)(width*lod), (int)(height*lod),framebufferId);
    }

    /**
     * Set texture wrapping and filtering parameters
     * @param wrapMode determines how textures are treated when textures coordinates outside the [0,1] range are used.
     * Allowed values are GLES20.GL_REPEAT or GLES20.GL_CLAMP_TO_EDGE.
     * @param filterMode the filtering function, used for both GL_TEXTURE_MAG_FILTER and GL_TEXTURE_MIN_FILTER.
     * Allowed values are GLES20.GL_NEAREST and GLES20.GL_LINEAR.
     */
    public void setTextureParameters(int wrapMode, int filterMode){
        // Rejects ids of 0 or less, so a layer without a color texture throws before any GL state
        // is changed.
        if(getColorTexture()<=0) throw new RenderingException("The color texture of this layer doesn't have a valid id.");
        int temp[] = new int[1];
        // Saves the current GL_TEXTURE_2D binding on the active texture unit so it can be put back
        // afterwards.
        GLES20.glGetIntegerv(GLES20.GL_TEXTURE_BINDING_2D, temp, 0);
        int oldTextureId = 0;
        // Rebinds only if another texture is bound. If the layer's texture is already bound,
        // oldTextureId stays 0 and nothing is restored.
        if(temp[0]!=getColorTexture()){
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, getColorTexture());
            oldTextureId = temp[0];
        }
        // glTexParameteri acts on whatever texture is bound to GL_TEXTURE_2D, which is why the
        // layer's texture had to be bound first.
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, wrapMode);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, wrapMode);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, filterMode);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, filterMode);
        // A previous binding of 0 is not restored, so in that case the layer's texture stays bound
        // when the method returns.
        if(oldTextureId>0){
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, oldTextureId);
        }
    }
}
