/*
 * Creates and tears down the EGL objects needed to draw with OpenGL ES 2.0 into an Android window,
 * keeping the display, chosen config, context and surface as instance state for later calls.
 * create() runs initContext, which sets up whichever of display, config and context is still
 * missing, then makes a window surface and binds the context to the calling thread, recording that
 * thread's id. swap() presents a frame, by default only when called on the thread recorded at bind
 * time. destroy() unbinds, then destroys the surface and context, terminates the display and
 * clears those references. EGLConfiguration holds the requested channel, depth and stencil sizes,
 * used both for the EGL query and for the filter applied to its results.
 */
package com.renreria.ink.rendering;

import android.graphics.SurfaceTexture;
import android.util.SparseArray;
import android.view.SurfaceHolder;

import com.renreria.ink.utils.Logger;
import com.renreria.ink.utils.Utils;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

/**
 * Manages an EGL display, context and surface for OpenGL ES 2.0 rendering
 * to an Android SurfaceTexture or SurfaceHolder.
 */
public class EGLRenderingContext {

    private static final Logger logger = new Logger(EGLRenderingContext.class, false);

    /**
     * Attribute key and value passed as a pair to eglCreateContext to request an OpenGL ES 2.0
     * context; see createEGLContext.
     */
    private static final int EGL_CONTEXT_CLIENT_VERSION = 0x3098;
    private static final int EGL_CONTEXT_CLIENT_VERSION_20 = 0x0002;
    /**
     * Stored in threadId when no thread holds the context; unbindEGLContext restores it, and
     * isContextInUse treats it as not in use.
     */
    private static final int NO_THREAD_ID = -1;
    /**
     * Renderable-type bit placed in the list from EGLConfiguration.getAttribList, so
     * eglChooseConfig returns only configs that can run ES 2.0.
     */
    private static final int EGL_OPENGL_ES2_BIT = 4;

    /**
     * Maps EGL attribute constants to their printable names; dumpConfig walks it in ascending key
     * order.
     */
    private static SparseArray<String> EGL_ATTRIBS = new SparseArray<String>();
    /**
     * Static, so all instances share one timer; swap() ticks before and tocks after each
     * successful eglSwapBuffers call.
     */
    private static Utils.TickTock swapTickTock = new Utils.TickTock("ticktock swap", 100);

    static {
        EGL_ATTRIBS.clear();
        EGL_ATTRIBS.put(EGL10.EGL_BUFFER_SIZE, "EGL_BUFFER_SIZE");
        EGL_ATTRIBS.put(EGL10.EGL_RED_SIZE, "EGL_RED_SIZE");
        EGL_ATTRIBS.put(EGL10.EGL_GREEN_SIZE, "EGL_GREEN_SIZE");
        EGL_ATTRIBS.put(EGL10.EGL_BLUE_SIZE, "EGL_BLUE_SIZE");
        EGL_ATTRIBS.put(EGL10.EGL_ALPHA_SIZE, "EGL_ALPHA_SIZE");
        EGL_ATTRIBS.put(EGL10.EGL_DEPTH_SIZE, "EGL_DEPTH_SIZE");
        EGL_ATTRIBS.put(EGL10.EGL_STENCIL_SIZE, "EGL_STENCIL_SIZE");
        EGL_ATTRIBS.put(EGL10.EGL_CONFIG_ID, "EGL_CONFIG_ID");
        EGL_ATTRIBS.put(EGL10.EGL_LEVEL, "EGL_LEVEL");
        EGL_ATTRIBS.put(EGL10.EGL_MAX_PBUFFER_WIDTH, "EGL_MAX_PBUFFER_WIDTH");
        EGL_ATTRIBS.put(EGL10.EGL_MAX_PBUFFER_HEIGHT, "EGL_MAX_PBUFFER_HEIGHT");
        EGL_ATTRIBS.put(EGL10.EGL_MAX_PBUFFER_PIXELS, "EGL_MAX_PBUFFER_PIXELS");
        EGL_ATTRIBS.put(EGL10.EGL_NATIVE_RENDERABLE, "EGL_NATIVE_RENDERABLE");
        EGL_ATTRIBS.put(EGL10.EGL_NATIVE_VISUAL_ID, "EGL_NATIVE_VISUAL_ID");
        EGL_ATTRIBS.put(EGL10.EGL_NATIVE_VISUAL_TYPE, "EGL_NATIVE_VISUAL_TYPE");
        EGL_ATTRIBS.put(EGL10.EGL_SAMPLE_BUFFERS, "EGL_SAMPLE_BUFFERS");
        EGL_ATTRIBS.put(EGL10.EGL_SAMPLES, "EGL_SAMPLES");
        EGL_ATTRIBS.put(EGL10.EGL_SURFACE_TYPE, "EGL_SURFACE_TYPE");
        EGL_ATTRIBS.put(EGL10.EGL_CONFIG_CAVEAT, "EGL_CONFIG_CAVEAT");
        EGL_ATTRIBS.put(EGL10.EGL_TRANSPARENT_TYPE, "EGL_TRANSPARENT_TYPE");
        EGL_ATTRIBS.put(EGL10.EGL_TRANSPARENT_RED_VALUE, "EGL_TRANSPARENT_RED_VALUE");
        EGL_ATTRIBS.put(EGL10.EGL_TRANSPARENT_GREEN_VALUE, "EGL_TRANSPARENT_GREEN_VALUE");
        EGL_ATTRIBS.put(EGL10.EGL_TRANSPARENT_BLUE_VALUE, "EGL_TRANSPARENT_BLUE_VALUE");
        EGL_ATTRIBS.put(EGL10.EGL_LUMINANCE_SIZE, "EGL_LUMINANCE_SIZE");
    }

    private EGL10 egl;
    private EGLConfig config;
    private EGLConfiguration eglConfigSpec;
    private EGLContext context;
    private EGLDisplay display;
    private EGLSurface surface;

    /**
     * Id of the thread that last bound the context through bindEGLContext, or NO_THREAD_ID; swap
     * and unbindEGLContext compare it with the caller's thread.
     */
    private long threadId;

    /**
     * Set by initContext even when createEGLContext returned false, so it tells that
     * initialization ran, not that a context exists.
     */
    private boolean initialized;

    public EGLRenderingContext(EGLConfiguration eglConfiguration) {
        eglConfigSpec = eglConfiguration;
        threadId = NO_THREAD_ID;
    }

    /**
     * Returns the first config, in the order eglChooseConfig listed them, whose every reported
     * size meets the requested minimum, or null when none does; with the default spec of 8 for
     * each field, a config reporting red 5, green 6, blue 5 is skipped because 5 is above zero but
     * below 8.
     */
    private EGLConfig chooseConfig(EGL10 egl, EGLDisplay display, EGLConfig[] configs,
                                   EGLConfiguration eglConfigurationSpec) {
        for (EGLConfig config : configs) {
            int d = findConfigAttrib(egl, display, config, EGL10.EGL_DEPTH_SIZE, 0);
            int s = findConfigAttrib(egl, display, config, EGL10.EGL_STENCIL_SIZE, 0);
            int r = findConfigAttrib(egl, display, config, EGL10.EGL_RED_SIZE, 0);
            int g = findConfigAttrib(egl, display, config, EGL10.EGL_GREEN_SIZE, 0);
            int b = findConfigAttrib(egl, display, config, EGL10.EGL_BLUE_SIZE, 0);
            int a = findConfigAttrib(egl, display, config, EGL10.EGL_ALPHA_SIZE, 0);
            // An attribute that is not reported (zero) does not rule the config out
            if ((d <= 0 || d >= eglConfigurationSpec.eglDepthSize)
                    && (s <= 0 || s >= eglConfigurationSpec.eglStencilSize)
                    && (a <= 0 || a >= eglConfigurationSpec.eglAlphaSize)
                    && (r <= 0 || r >= eglConfigurationSpec.eglRedSize)
                    && (g <= 0 || g >= eglConfigurationSpec.eglGreenSize)
                    && (b <= 0 || b >= eglConfigurationSpec.eglBlueSize)) {
                dumpConfig(egl, display, config);
                return config;
            }
        }
        return null;
    }

    private void chooseEGLConfig(EGLConfiguration eglConfigurationSpec) {
        final EGL10 egl = getEGL();
        final int[] num_config = new int[1];
        // Two-pass query: the first call passes a null array and only reports how many configs
        // match, so the array below can be sized exactly.
        if (!egl.eglChooseConfig(display, eglConfigurationSpec.getAttribList(), null, 0, num_config)) {
            throw new RuntimeException("eglChooseConfig failed");
        }
        int numConfigs = num_config[0];
        if (numConfigs <= 0) {
            throw new RuntimeException("No configs match configSpec");
        }
        final EGLConfig[] configs = new EGLConfig[numConfigs];
        // The second pass fills the array; chooseConfig then picks one, and a null result becomes
        // an exception, so config stays unset on failure.
        if (!egl.eglChooseConfig(display, eglConfigurationSpec.getAttribList(), configs, numConfigs,
                num_config)) {
            throw new RuntimeException("eglChooseConfig#2 failed");
        }

        final EGLConfig config = chooseConfig(egl, display, configs, eglConfigurationSpec);
        if (config == null) {
            throw new RuntimeException("No config chosen");
        }
        this.config = config;
    }

    /**
     * Order matters: the surface needs the display and config from initContext, and eglMakeCurrent
     * in bindEGLContext needs both surface and context.
     */
    private void createAndBind(Object nativeWindow) {
        initContext();
        createEGLSurface(nativeWindow);
        bindEGLContext();
    }

    /**
     * Returns true only when this call created a context; it returns false both when one already
     * existed and when creation failed.
     */
    private boolean createEGLContext() {
        boolean isCreated = false;
        final EGL10 egl = getEGL();

        if (!hasEGLContext()) {
            // EGL_NONE-terminated list asking for client version 2, matching the ES2 renderable
            // bit used in the config query; no share context is given.
            final int[] contextAttrs = new int[]{EGL_CONTEXT_CLIENT_VERSION,
                    EGL_CONTEXT_CLIENT_VERSION_20, EGL10.EGL_NONE};
            // create the GL Context
            context = egl.eglCreateContext(display, config, EGL10.EGL_NO_CONTEXT,
                    contextAttrs);

            isCreated = context != null && context != EGL10.EGL_NO_CONTEXT;

            if (!isCreated) {
                // Reads and clears the pending EGL error
                egl.eglGetError();
            }
        }

        return isCreated;
    }

    /**
     * Throws if the default display cannot be obtained or initialised; returns false without any
     * call if a display already exists.
     */
    private boolean createEGLDisplay() {
        boolean isCreated = false;
        final EGL10 egl = getEGL();

        if (!hasEGLDisplay()) {
            display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
            if (display == EGL10.EGL_NO_DISPLAY) {
                throw new RuntimeException("eglGetDisplay failed");
            }
            final int[] version = new int[2];
            // Initialize EGL.
            if (!egl.eglInitialize(display, version)) {
                throw new RuntimeException("eglInitialize failed");
            }
            // version receives the EGL major and minor numbers; the result reported here comes
            // from the pending error state instead.
            int error = egl.eglGetError();
            isCreated = (error == EGL10.EGL_SUCCESS);
        }

        return isCreated;
    }

    /**
     * The native window arrives as an Object so both create() overloads, SurfaceTexture and
     * SurfaceHolder, can share this path; no attribute list is passed.
     */
    private boolean createEGLSurface(Object surfaceTexture) {
        boolean isCreated = false;
        final EGL10 egl = getEGL();

        if (!hasEGLSurface()) {
            // create the surface of type 'surface'
            surface = egl.eglCreateWindowSurface(display, config, surfaceTexture, null);
            isCreated = surface != null && surface != EGL10.EGL_NO_SURFACE;
            if (!isCreated) {
                // Reads and clears the pending EGL error
                egl.eglGetError();
            }
        }

        return isCreated;
    }

    /**
     * Unbinding first leaves neither surface nor context current before they are destroyed and the
     * display terminated; config is not cleared, so the next initContext reuses it with a new
     * display.
     */
    private void destroyContext() {
        unbindEGLContext();
        destroyEGLSurface();
        destroyEGLContext();
        destroyEGL();

        display = null;
        surface = null;
        context = null;
    }

    /**
     * Returns false without calling EGL when no display is held.
     */
    private boolean destroyEGL() {
        final EGL10 egl = getEGL();
        boolean isTerminated = false;

        if (hasEGLDisplay()) {
            isTerminated = egl.eglTerminate(display);
        }

        return isTerminated;
    }

    private boolean destroyEGLContext() {
        final EGL10 egl = getEGL();
        boolean isDestroyed = false;

        if (hasEGLContext() && hasEGLDisplay()) {
            isDestroyed = egl.eglDestroyContext(display, context);
            context = null;
        }

        return isDestroyed;
    }

    public static void dumpConfig(EGL10 egl, EGLDisplay display, EGLConfig config) {
        int key;
        int count = EGL_ATTRIBS.size();
        for (int i = 0; i < count; i++) {
            String prop;
            key = EGL_ATTRIBS.keyAt(i);
            prop = EGL_ATTRIBS.get(key);
            findConfigAttrib(egl, display, config, key, 0);
        }
    }

    /**
     * Returns defaultValue when eglGetConfigAttrib fails, so a caller cannot tell a failed query
     * from a real value equal to the default.
     */
    public static int findConfigAttrib(EGL10 egl, EGLDisplay display, EGLConfig config,
                                       int attribute, int defaultValue) {

        final int[] value = new int[1];
        return egl.eglGetConfigAttrib(display, config, attribute, value) ? value[0]
                : defaultValue;
    }

    /**
     * Fetches the EGL10 instance on first use and caches it in the field.
     */
    private EGL10 getEGL() {
        if (egl == null) {
            egl = (EGL10) EGLContext.getEGL();
        }
        return egl;
    }

    /**
     * Each step runs only if its object is missing, so a repeat call after a partial failure fills
     * in just the gaps; the order is fixed because the config query needs a display and the
     * context needs both.
     */
    private void initContext() {
        if (!hasEGLDisplay()) {
            createEGLDisplay();
        }
        if (!hasEGLConfig()) {
            chooseEGLConfig(this.eglConfigSpec);
        }
        if (!hasEGLContext()) {
            createEGLContext();
        }

        initialized = true;
    }

    private void printInfo() {
        getEGL();
    }

    /**
     * Binds this OpenGL context for the currently running thread.
     * 
     * @return true if the context was bound, false if it was already in use
     */
    public boolean bindEGLContext() {
        boolean success = false;
        // When the context is already current, nothing is called and false is returned, leaving
        // threadId as it was.
        if (!isContextInUse()) {
            // threadId is recorded before eglMakeCurrent, so it holds the caller's id even when
            // that call fails and throws.
            threadId = Thread.currentThread().getId();

            if (!egl.eglMakeCurrent(display, surface, surface, context)) {
                throw new RuntimeException("bindEGLContext failed");
            }
            success = true;
        }

        return success;
    }

    /**
     * Creates a context bound to a SurfaceTexture, if available.
     * 
     * @param surfaceTexture
     */
    public void create(SurfaceTexture surfaceTexture) {
        createAndBind(surfaceTexture);
    }

    /**
     * Creates a context bound to a SurfaceHolder, if available.
     * 
     * @param surfaceHolder
     */
    public void create(SurfaceHolder surfaceHolder) {
        createAndBind(surfaceHolder);
    }

    /**
     * Creates a 1x1 off-screen pbuffer instead of a window surface; display and config must
     * already be set up, and false is returned if a surface already exists or creation fails.
     */
    public boolean createEGLPbufferSurface() {
        final EGL10 egl = getEGL();
        boolean isCreated = false;

        if (!hasEGLSurface()) {
            final int[] surfaceAttribs = {EGL10.EGL_WIDTH, 1, EGL10.EGL_HEIGHT, 1, EGL10.EGL_NONE};
            surface = egl.eglCreatePbufferSurface(display, config, surfaceAttribs);
            isCreated = surface != null && surface != EGL10.EGL_NO_SURFACE;
            if (!isCreated) {
                // Reads and clears the pending EGL error
                egl.eglGetError();
            }
        }

        return isCreated;
    }

    public void destroy() {
        destroyContext();
    }

    /**
     * Nulls surface after destroying it so hasEGLSurface turns false; with no display nothing is
     * destroyed and false is returned.
     */
    public boolean destroyEGLSurface() {
        final EGL10 egl = getEGL();
        boolean isDestroyed = false;

        if (hasEGLSurface() && hasEGLDisplay()) {
            isDestroyed = egl.eglDestroySurface(display, surface);
            surface = null;
        }

        return isDestroyed;
    }

    public EGLSurface getEGLSurface() {
        return surface;
    }

    public boolean hasEGLConfig() {
        return config != null;
    }

    public boolean hasEGLContext() {
        return context != null && context != EGL10.EGL_NO_CONTEXT;
    }

    public boolean hasEGLDisplay() {
        return display != null && display != EGL10.EGL_NO_DISPLAY;
    }

    public boolean hasEGLSurface() {
        return surface != null && surface != EGL10.EGL_NO_SURFACE;
    }

    /**
     * @return true/false whether this EGL context is used by current Thread/caller.
     */
    public boolean isContextBoundToCurrentThread() {
        // Compares only the id recorded by bindEGLContext with the caller's, without asking EGL.
        return threadId == Thread.currentThread().getId();
    }

    /**
     * @return whether this EGL Context is stored in the EGL# API as the current used context. It
     *         returns true as well if another thread is using the context as long as getContext &
     *         getSurface are correct.
     */
    public boolean isContextInUse() {
        // Compares EGL's current context and draw surface, which are per-thread, with this
        // instance's; threadId must also be set.
        final EGL10 egl = (EGL10) EGLContext.getEGL();
        return context.equals(egl.eglGetCurrentContext())
                && surface.equals(egl.eglGetCurrentSurface(EGL10.EGL_DRAW))
                && threadId != NO_THREAD_ID;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void swap() {
        swap(true);
    }

    public void swap(boolean needContextInUse) {
        final EGL10 egl = getEGL();
        // With needContextInUse true, the default from swap(), a call from any thread other than
        // the binding thread returns without presenting.
        if (hasEGLDisplay() && hasEGLSurface() && (!needContextInUse || isContextBoundToCurrentThread())) {
            swapTickTock.tick();
            if (!egl.eglSwapBuffers(display,
                    surface)) {
                // The EGL error code is read and carried in the exception message.
                int error = egl.eglGetError();
                printInfo();
                throw new RuntimeException("swap error: " + error);
            }
            swapTickTock.tock();
        }
    }

    public boolean unbindEGLContext() {

        final EGL10 egl = getEGL();
        boolean success = false;

        // Only the binding thread unbinds; other callers get false and the context stays current.
        if (isContextBoundToCurrentThread()) {
            if (!egl.eglMakeCurrent(display, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE,
                    EGL10.EGL_NO_CONTEXT)) {
                throw new RuntimeException("unbindEGLContext failed");
            }

            threadId = NO_THREAD_ID;
            success = true;
        }

        return success;
    }

    /**
     * Requested sizes in bits; the no-argument constructor asks for 8 bits each of red, green,
     * blue, alpha, depth and stencil.
     */
    public static class EGLConfiguration {
        public int eglDepthSize;
        public int eglStencilSize;
        public int eglRedSize;
        public int eglBlueSize;
        public int eglGreenSize;
        public int eglAlphaSize;

        public EGLConfiguration() {
            this(8, 8, 8, 8, 8, 8);
        }

        public EGLConfiguration(int eglRedSize, int eglGreenSize, int eglBlueSize,
                                int eglAlphaSize, int eglDepthSize, int eglStencilSize) {
            this.eglDepthSize = eglDepthSize;
            this.eglStencilSize = eglStencilSize;
            this.eglRedSize = eglRedSize;
            this.eglBlueSize = eglBlueSize;
            this.eglGreenSize = eglGreenSize;
            this.eglAlphaSize = eglAlphaSize;
        }

        /**
         * Builds a fresh EGL_NONE-terminated key/value list on each call, requiring a
         * window-capable surface and ES2 renderability along with the size minimums.
         */
        public int[] getAttribList() {
            return new int[]{EGL10.EGL_SURFACE_TYPE, EGL10.EGL_WINDOW_BIT,
                    EGL10.EGL_RENDERABLE_TYPE, EGL_OPENGL_ES2_BIT, EGL10.EGL_RED_SIZE, eglRedSize,
                    EGL10.EGL_GREEN_SIZE, eglGreenSize, EGL10.EGL_BLUE_SIZE, eglBlueSize,
                    EGL10.EGL_ALPHA_SIZE, eglAlphaSize, EGL10.EGL_DEPTH_SIZE, eglDepthSize,
                    EGL10.EGL_STENCIL_SIZE, eglStencilSize, EGL10.EGL_NONE};
        }
    }
}
