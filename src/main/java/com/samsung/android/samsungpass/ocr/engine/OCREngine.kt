/*
 * Drives a single camera for live card scanning through a queue of numbered requests and a table
 * of state objects. Schedule methods add request codes to the queue, startFirstRequest passes a
 * request to the current state, and that state calls back into the do...Sync and do...Async
 * methods here. Async work runs on background threads or camera callbacks and reports back by
 * sending numbered messages through a main-looper handler, which forwards them to whatever state
 * is current when they arrive. Focus, flash and parameter writes all go through the shared
 * parameters object, and camera writes are skipped while no camera is open. Resume and pause entry
 * points either rebuild the request sequence or tear it down, and callbacks that arrive after the
 * engine has moved to shutdown close the camera instead of continuing.
 */
package com.samsung.android.samsungpass.ocr.engine

import android.content.Context
import android.graphics.Rect
import android.hardware.Camera
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.util.SparseArray
import android.view.MotionEvent
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.WindowManager
import android.widget.TextView

import com.samsung.android.samsungpass.R
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext
import com.samsung.android.samsungpass.common.framework.logging.AppLog
import com.samsung.android.samsungpass.ocr.base.CeRequest
import com.samsung.android.samsungpass.ocr.base.IOCRActivityListener
import com.samsung.android.samsungpass.ocr.base.IOCREngineListener
import com.samsung.android.samsungpass.ocr.camera.CameraHolder
import com.samsung.android.samsungpass.ocr.cestate.AbstractCeState
import com.samsung.android.samsungpass.ocr.cestate.CeRequestQueue
import com.samsung.android.samsungpass.ocr.cestate.CeSecCameraParameter
import com.samsung.android.samsungpass.ocr.cestate.CeSettingsParameter
import com.samsung.android.samsungpass.ocr.cestate.CeStateIdle
import com.samsung.android.samsungpass.ocr.cestate.CeStateInitialized
import com.samsung.android.samsungpass.ocr.cestate.CeStateInitializing
import com.samsung.android.samsungpass.ocr.cestate.CeStatePreviewing
import com.samsung.android.samsungpass.ocr.cestate.CeStateShutdown
import com.samsung.android.samsungpass.ocr.cestate.CeStateStartingPreview
import com.samsung.android.samsungpass.ocr.constants.OCRFocusState
import com.samsung.android.samsungpass.ocr.data.ScanResult
import com.samsung.android.samsungpass.ocr.util.OCRUtils

import java.io.IOException

/**
 * The listener receives fatal errors, camera restart requests and preview-start completion. When a
 * settings object is given, the engine registers itself as its observer, so settings changes reach
 * onOCRSettingsChanged.
 */
class OCREngine(
    var ocrActivityListener: IOCRActivityListener,
    private val ocrSettings: OCRSettings?
) : SurfaceHolder.Callback, OCRSettings.OnOCRSettingsChangedObserver,
    IOCREngineListener {

    companion object {
        private const val TAG = "OCREngine"

        /**
         * Codes passed to finishOnError. -1 means the camera could not be opened or gave no
         * parameters, and -2 means the preview display could not be attached or started.
         */
        private const val ERROR_CAMERA_OPEN = -1
        private const val ERROR_START_PREVIEW = -2

        /**
         * openCameraDevice compares the failure counter against this value. Once the counter
         * reaches it, the counter is reset and the activity is told to finish.
         */
        const val OPEN_RETRY_NUMBER = 0

        /**
         * Delay in milliseconds, counted from a completed touch focus, before MainHandler resets
         * touch focus. For example, a focus that finishes after the finger is lifted resets touch
         * focus 3000 ms later unless a new focus or touch cancels the message.
         */
        private const val DELAY_TIME_TO_RESET_TOUCH_FOCUS = 3000

        // message handler
        private const val RESET_TOUCH_FOCUS = 1
    }

    private val ocrEngineViewHelper: OCREngineViewHelper

    private var cameraDevice: Camera? = null
    /**
     * Every camera setting goes through this cached parameters object. It is read from the camera
     * when the camera opens, changed in place, and written back with cameraDevice.parameters, so a
     * deferred write still carries all earlier changes.
     */
    var parameters: Camera.Parameters? = null

    /**
     * Read and written through the listener getters and setters, so the state objects can read and
     * change it.
     */
    var isOnResumePending = false

    /**
     * Holds the most recent frame from the one-shot preview callback. It is replaced on each
     * delivery and never cleared here.
     */
    var previewData: ByteArray? = null

    /**
     * Invoked once for each frame stored in previewData, so the recognizer can pick up the new
     * frame.
     */
    interface OnRecognitionStateChangedListener {
        fun onRecognitionStateChanged()
    }

    private var mOnRecogStateChangedListener: OnRecognitionStateChangedListener? = null

    /**
     * Kept apart from parameters so the chosen flash mode survives closing the camera, and
     * openCameraDevice puts it back after the next open.
     */
    private var savedFlashMode: String? = null

    /**
     * Request codes used in this class: 0 start engine, 3 start preview, 5 autofocus, 7 change
     * parameter, 10 set all parameters.
     */
    private val requestQueue = CeRequestQueue(this)
    /**
     * Maps each state id to one state instance for the engine's lifetime. changeEngineState only
     * looks states up here and never creates them.
     */
    private val stateDepot = SparseArray<AbstractCeState>()

    /**
     * Every request and every handler message is passed to this object. Switching it changes how
     * later messages are read.
     */
    var currentState: AbstractCeState? = null

    /**
     * Kept so onReStartPreview can join the thread before tearing down, which stops a late open
     * from racing with the stop.
     */
    private var openCameraThread : Thread? = null
    private var startPreviewThread : Thread? = null

    // touch focus
    var touchAutoFocusActive = false
    /**
     * Moves from not-started to focusing in doAutoFocusAsync, then to success or fail in
     * AutoFocusCallback. clearFocusState sets it back to not-started.
     */
    var focusState = OCRFocusState.FOCUS_NOT_STARTED
    /**
     * While this is true, a finished touch focus does not schedule the delayed reset.
     */
    var isTouchDown = false
    var isTouchAutoFocusing = false

    /**
     * Both handlers run on the main looper. The state handler carries the numbered state messages,
     * and mainHandler carries only the touch-focus reset.
     */
    private val stateMessageHandler = StateMessageHandler()
    private val autoFocusCallback = AutoFocusCallback()
    private val errorCallback = ErrorCallback()
    private val mainHandler = MainHandler()

    /**
     * Counts failed opens across the recursive calls in openCameraDevice. It is set back to 0 on
     * success and after the final failure.
     */
    private var retry = 0

    init {
        ocrEngineViewHelper = OCREngineViewHelper()

        // Registering before the states are built means a settings change can reach this engine
        // while currentState is still null. Such a request is then dropped by startFirstRequest,
        // and menu 2 changes return early because no camera is open yet.
        if (null != this.ocrSettings) {
            this.ocrSettings.registerOCRSettingsChangedObserver(this)
        }

        // engine states: 0 idle, 1 initializing, 2 initialized, 3 starting preview, 4 previewing, 7 shutdown
        stateDepot.put(AbstractCeState.CE_STATE_IDLE, CeStateIdle(this, requestQueue, AbstractCeState.CE_STATE_IDLE))
        stateDepot.put(AbstractCeState.CE_STATE_INITIALIZING, CeStateInitializing(this, requestQueue, AbstractCeState.CE_STATE_INITIALIZING))
        stateDepot.put(AbstractCeState.CE_STATE_INITIALIZED, CeStateInitialized(this, requestQueue, AbstractCeState.CE_STATE_INITIALIZED))
        stateDepot.put(AbstractCeState.CE_STATE_STARTING_PREVIEW, CeStateStartingPreview(this, requestQueue, AbstractCeState.CE_STATE_STARTING_PREVIEW))
        stateDepot.put(AbstractCeState.CE_STATE_PREVIEWING, CeStatePreviewing(this, requestQueue, AbstractCeState.CE_STATE_PREVIEWING))
        stateDepot.put(AbstractCeState.CE_STATE_SHUTDOWN, CeStateShutdown(this, requestQueue, AbstractCeState.CE_STATE_SHUTDOWN))

        // The engine always starts idle with an empty queue.
        changeEngineState(AbstractCeState.CE_STATE_IDLE)
    }

    /**
     * Wraps a raw key and value in a CeSettingsParameter so menu 2 settings are applied at once
     * instead of being queued.
     */
    private fun doChangeParameterSync(key: Int, value: Int) {
        this.doChangeParameterSync(CeSettingsParameter(key, value))
    }

    /**
     * The mode helper changes parameters in place even when the camera write is skipped, so the
     * next write carries the change.
     */
    override fun doChangeParameterSync(param: Any?) {
        AppLog.i(TAG, "doChangeParameterSync")

        if (null == this.cameraDevice) {
            AppLog.e(TAG, "doChangeParameterSync - cameraDevice is null!")
            return
        }

        val it = parameters
        if (null == it) {
            AppLog.e(TAG, "doChangeParameterSync - parameters is null")
            return
        }

        if (null == param) {
            AppLog.e(TAG, "doChangeParameterSync - param is null")
            return
        }

        val ocrSettings = this.ocrSettings
        val ceSettingParameter = param as CeSettingsParameter

        OCREngineHelper.changeParametersByMode(ocrSettings, it, ceSettingParameter)

        // If another change-parameter request (7) is still queued, the camera write is left to
        // that request, and several quick changes lead to fewer camera writes.
        if (!this.requestQueue.searchDuplicateRequest(7)) {
            this.cameraDevice?.parameters = this.parameters
        } else {
            AppLog.e(TAG, "doChangeParameterSync - parameter will set next operation coming")
        }
    }

    private fun getCurrentStateId(): Int {
        // A null state reads as idle.
        return (currentState?.id ?: AbstractCeState.CE_STATE_IDLE)
    }

    /**
     * Runs for the set-all-params request (10). It needs an open camera, loaded parameters and a
     * settings object, and does nothing if any of them is missing.
     */
    private fun initialize() {
        if (parameters == null || cameraDevice == null || ocrSettings == null) {
            AppLog.e(TAG, "initialize parameters or cameraDevice or ocrSettings is null")
            return
        }

        OCREngineHelper.initCameraParameters(ocrSettings, parameters!!)
        cameraDevice?.parameters = parameters
    }

    /**
     * A missing settings object gives cameraId -1, which is passed on to OCRUtils.openCamera
     * unchanged.
     */
    private fun openCamera() {
        var cameraId = ocrSettings?.cameraId ?: -1
        AppLog.i(TAG, "openCamera - cameraId: $cameraId")
        cameraDevice = OCRUtils.openCamera(cameraId)
    }

    /**
     * Runs on openCameraThread. On success it attaches the error callback, loads parameters, sets
     * the display orientation and puts back the saved flash mode. On every failure path it calls
     * finishOnError with ERROR_CAMERA_OPEN.
     */
    private fun openCameraDevice() {
        AppLog.i(TAG, "openCameraDevice")
        try {
            openCamera()
        } catch (iex: Exception) {
            // Each exception counts as one failed attempt. The recursive call below may open the
            // camera, and in that case the outer call returns early.
            retry++

            if (cameraDevice == null && retry < OPEN_RETRY_NUMBER) {
                AppLog.i(TAG, "openCameraDevice - service cannot connect. retry $retry")
                openCameraDevice()
            }

            if (cameraDevice != null) {
                return
            }

            // retry exceed OPEN_RETRY_NUMBER
            if (retry >= OPEN_RETRY_NUMBER) {
                AppLog.e(TAG, "openCameraDevice - service cannot connect. retry $retry")
                retry = 0
                ocrActivityListener.finishOnError(ERROR_CAMERA_OPEN)
            }

            return
        }

        // Reached only when openCamera threw nothing, so the counter restarts for the next open.
        retry = 0
        // camera device is successfully opened. finish retry.
        if (cameraDevice != null) {
            // Attached before anything else, so camera errors during the rest of the setup still
            // reach ErrorCallback.
            cameraDevice!!.setErrorCallback(errorCallback)

            AppLog.i(TAG, "openCameraDevice - camera device is opened.")
            // Without parameters no later setting can be applied, so a missing object is treated
            // like a failed open.
            parameters = cameraDevice?.parameters
            if (parameters == null) {
                AppLog.e(TAG, "openCameraDevice - parameters is null")
                ocrActivityListener.finishOnError(ERROR_CAMERA_OPEN)
                return
            }

            val applicationContext: Context = SamsungPassApplicationContext.getApplicationContext()
            // The orientation is taken from the current rotation of the default display at open
            // time. getCameraDisplayOrientation later reads the helper's result.
            val rotation = (applicationContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.rotation
            setCameraDisplayOrientation(rotation)

            // The flash mode is only put into parameters here. It reaches the camera with the next
            // write, such as the one in initialize.
            if (!TextUtils.isEmpty(savedFlashMode)) {
                parameters?.flashMode = savedFlashMode
            }
        } else {
            AppLog.e(TAG, "CameraDevice is null")
            ocrActivityListener.finishOnError(ERROR_CAMERA_OPEN)
        }
    }

    private fun resetPreviewSize() {
        ocrEngineViewHelper.resetPreviewSize(parameters, cameraDevice, this)
    }

    /**
     * The request is queued and not applied now. It sits in the queue until the current state
     * handles it, and doChangeParameterSync checks the queue for it.
     */
    private fun scheduleChangeParameter(key: Int, value: Int) {
        AppLog.i(TAG, "scheduleChangeParameter key=$key value=$value")
        requestQueue.addRequest(
            CeRequest.obtainCeRequest(
                7,
                CeSettingsParameter(key, value)
            )
        )
    }

    /**
     * Request 10 leads to doSetAllParamsSync and so to initialize.
     */
    private fun scheduleSetAllParams() {
        AppLog.i(TAG, "scheduleSetAllParams")
        requestQueue.addRequest(
            CeRequest.obtainCeRequest(
                10,
                null
            )
        )
    }

    /**
     * Request 0 leads to doStartEngineAsync, which opens the camera.
     */
    private fun scheduleStartEngine() {
        AppLog.i(TAG, "scheduleStartEngine")
        requestQueue.addRequest(
            CeRequest.obtainCeRequest(
                0, null
            )
        )
    }

    /**
     * Request 3 leads to doStartPreviewAsync, which needs a surface holder from surfaceCreated.
     */
    private fun scheduleStartPreview() {
        AppLog.i(TAG, "scheduleStartPreview")
        requestQueue.addRequest(
            CeRequest.obtainCeRequest(
                3,
                null
            )
        )
    }

    /**
     * The mode is saved even without an open camera, so a flash choice made before the camera
     * opens is applied by openCameraDevice.
     */
    private fun setFlashParameters(flashMode: String?) {
        AppLog.i(TAG, "setFlashParameters. flashMode: $flashMode")
        savedFlashMode = flashMode

        if ((cameraDevice != null) && parameters != null) {
            parameters!!.flashMode = flashMode
            cameraDevice!!.parameters = parameters
        }
    }

    /**
     * The focus mode number is turned into its string form and stored under the key from
     * getModeString(2), then written to the camera at once.
     */
    private fun setFocusParameter(focus: Int) {
        if (cameraDevice != null && parameters != null) {
            parameters!![OCRSettings.getModeString(2)] = OCRSettings.getFocusModeString(focus)
            cameraDevice!!.parameters = parameters
            AppLog.i(TAG, "setFocusParameter : " + OCRSettings.getFocusModeString(focus))
        }
    }

    private fun setTouchFocusPosition(x: Int, y: Int) {
        if (cameraDevice == null || parameters == null) {
            return
        }

        parameters!!.focusAreas = null

        cameraDevice!!.parameters = parameters
    }

    /**
     * Dropping a pending reset keeps an earlier focus's delayed reset from ending this new touch
     * focus.
     */
    private fun startTouchAutoFocus() {
        if (mainHandler.hasMessages(RESET_TOUCH_FOCUS)) {
            mainHandler.removeMessages(RESET_TOUCH_FOCUS)
        }

        isTouchAutoFocusing = true
    }

    /**
     * Clears the focus areas and puts back the focus mode from settings. Mode 5 is used when there
     * is no settings object.
     */
    fun stopTouchAutoFocus() {
        if (parameters == null || cameraDevice == null) {
            AppLog.e(TAG, "parameters or cameraDevice is null")
            return
        }

        // reset focus area
        try {
            parameters!!.focusAreas = null
            cameraDevice!!.parameters = parameters
            setFocusParameter(ocrSettings?.cameraFocusMode ?: 5)
        } catch (ex: Exception) {
            AppLog.e(TAG, "stopTouchAutoFocus :  " + ex.message)
        }

        // Cleared even when a camera call above throws, so the flag always ends up false once a
        // camera and parameters exist.
        isTouchAutoFocusing = false
    }

    /**
     * True while an autofocus request (5) is anywhere in the queue, not only while the lens is
     * moving.
     */
    fun isAutoFocusing(): Boolean {
        return requestQueue.searchRequest(5)
    }

    /**
     * Cancels the lens focus on the main looper, but only while previewing. It also ends a queued
     * autofocus request by sending message 2, the same message AutoFocusCallback sends.
     */
    fun cancelAutoFocus() {
        if (cameraDevice == null) {
            AppLog.e(TAG, "cancelAutoFocus - cameraDevice is null")
            return
        }

        // Posting puts the cancel and the focus-mode restore behind messages already queued on the
        // main looper.
        if (isCurrentState(AbstractCeState.CE_STATE_PREVIEWING)) {
            stateMessageHandler.post {
                cameraDevice?.cancelAutoFocus()
                if (ocrSettings != null) {
                    setFocusParameter(ocrSettings.cameraFocusMode)
                }
            }
        }

        // Without this message an autofocus request whose callback never comes would stay in the
        // queue.
        if (isAutoFocusing()) {
            stateMessageHandler.sendEmptyMessage(2)
        }
    }

    override fun changeEngineState(state: Int) {
        // Values 0 to 7 pass this check, but 5 and 6 have no entry in stateDepot. They leave
        // currentState null, which getCurrentStateId then reports as idle.
        if (state < 0 || state > 7) {
            AppLog.e(TAG, "changeEngineState $state is wrong value")
            return
        }

        currentState = stateDepot.get(state)
        if (currentState != null) {
            AppLog.i(TAG, "changeEngineState => $state(${currentState?.javaClass?.simpleName})")
        }
    }

    /**
     * Any later focus pass starts over from not-started.
     */
    fun clearFocusState() {
        focusState = OCRFocusState.FOCUS_NOT_STARTED
    }

    /**
     * Releases through CameraHolder and then drops the listeners and the reference. Every camera
     * method here checks cameraDevice for null, so after this they do nothing.
     */
    fun closeCamera() {
        if (cameraDevice != null) {
            AppLog.i(TAG, "closeCamera")

            // Stops frame delivery first, so no further preview frames reach previewData.
            cameraDevice!!.setPreviewCallback(null)
            CameraHolder.instance().release()

            cameraDevice!!.setZoomChangeListener(null)
            cameraDevice!!.setFaceDetectionListener(null)
            cameraDevice!!.setErrorCallback(null)
            cameraDevice = null
        }
    }

    fun displayCardInfoOnPreview(context: Context, view: TextView?, rect: Rect?, info: String, isCardNum: Boolean) {
        ocrEngineViewHelper.displayCardInfoOnPreview(context, view, rect, info, isCardNum)
    }

    // auto focus async
    override fun doAutoFocusAsync() {
        // Runs for the autofocus request (5). The result comes back later through
        // AutoFocusCallback, which sends message 2 if that request is still first in the queue.
        AppLog.i(TAG, "doAutoFocusAsync")
        val parameters = this.parameters
        val autoFocusCallback = this.autoFocusCallback

        // Any pending touch-focus reset is dropped so it cannot cancel this focus.
        focusState = OCRFocusState.FOCUSING
        mainHandler.removeMessages(RESET_TOUCH_FOCUS)
        OCREngineHelper.autoFocus(this.cameraDevice, parameters, autoFocusCallback, this.touchAutoFocusActive)
    }

    /**
     * Pushes the whole settings-based configuration in one write. The order of schedule calls puts
     * it after the engine start.
     */
    override fun doSetAllParamsSync() {
        AppLog.i(TAG, "doSetAllParamsSync")
        this.initialize()
    }

    /**
     * The param must be a CeSecCameraParameter. Its key and value are set as a raw parameter
     * string and then pushed to the camera.
     */
    override fun doSetParametersSync(param: Any?) {
        AppLog.i(TAG, "doSetParametersSync")

        if ((null != cameraDevice) && (null != param)) {
            val secCameraParameter = param as CeSecCameraParameter
            if (null != parameters) {
                parameters!![secCameraParameter.key] = secCameraParameter.value
            }

            cameraDevice?.parameters = parameters
        }
    }

    // start engine async
    override fun doStartEngineAsync() {
        // The state changes to INITIALIZING before the camera opens, so isStartingEngine reports
        // true while request 0 is at the head.
        AppLog.i(TAG, "doStartEngineAsync")
        changeEngineState(AbstractCeState.CE_STATE_INITIALIZING)

        if (cameraDevice != null) {
            AppLog.e(TAG, "doStartEngineAsync - camera device is already connected.")
            // Message 0 is sent on both paths, including after a failed open, so the initializing
            // state always gets a reply.
            stateMessageHandler.sendEmptyMessage(0)
        } else {
            // Opening runs off the caller's thread. The message is sent after openCameraDevice
            // returns, so the state sees the camera either open or closed.
            openCameraThread = Thread {
                openCameraDevice()
                stateMessageHandler.sendEmptyMessage(0)
            }

            openCameraThread?.name = "openCameraThread"
            openCameraThread?.start()
        }
    }

    /**
     * Needs both a surface holder and an open camera. It attaches the holder, starts the preview
     * on a new thread and sets the state to STARTING_PREVIEW.
     */
    override fun doStartPreviewAsync() {
        AppLog.i(TAG, "doStartPreviewAsync")
        val holder = ocrEngineViewHelper.surfaceHolder
        if (holder == null) {
            AppLog.e(TAG, "doStartPreviewAsync surfaceHolder is null.")
            // Dropping request 3 lets the queue move on. surfaceCreated later sends message 100
            // once a holder exists.
            requestQueue.removeRequest(3)
            return
        }

        if (cameraDevice == null) {
            AppLog.e(TAG, "doStartPreviewAsync cameraDevice is null.")
            return
        }

        // The preview size is set before the display is attached and before startPreview, since
        // the helper reads the current parameters and camera.
        resetPreviewSize()

        try {
            cameraDevice?.setPreviewDisplay(holder)
        } catch (ex: IOException) {
            // If the holder cannot be attached, the camera is closed, the pending request is
            // completed so the queue is not stuck, and the activity finishes with
            // ERROR_START_PREVIEW.
            closeCamera()
            requestQueue.completeRequest()
            ocrActivityListener.finishOnError(ERROR_START_PREVIEW)
            return
        }

        // startPreview runs off the caller's thread. A failure ends the activity and sends no
        // message, so only a successful start sends message 1.
        startPreviewThread = Thread {
            AppLog.i(TAG, "doStartPreviewAsync starting preview...")
            try {
                cameraDevice?.startPreview()
            } catch (ex: Exception) {
                AppLog.e(TAG, "doStartPreviewAsync " + ex.message)
                ocrActivityListener.finishOnError(ERROR_START_PREVIEW)
                return@Thread
            }
            stateMessageHandler.sendEmptyMessage(1)

            AppLog.i(TAG, "doStartPreviewAsync end preview...")
        }
        startPreviewThread?.name = "startPreviewThread"
        startPreviewThread?.start()
        // The state is switched after the thread starts, and message 1 is handled on the main
        // looper by whichever state is current at that time.
        changeEngineState(AbstractCeState.CE_STATE_STARTING_PREVIEW)
        AppLog.i(TAG, "doStartPreviewAsync prepare preview...")
    }

    /**
     * Moves straight to PREVIEWING without touching the camera.
     */
    override fun doStartPreviewDummySync() {
        AppLog.i(TAG, "doStartPreviewDummySync")
        changeEngineState(AbstractCeState.CE_STATE_PREVIEWING)
    }

    // stop engine sync
    override fun doStopEngineSync() {
        // Touch focus is stopped first because it needs the camera that is closed next.
        AppLog.i(TAG, "doStopEngineSync")
        if (isTouchAutoFocusing) {
            stopTouchAutoFocus()
        }
        // Closing and then going idle means a later start-engine request opens a new camera.
        closeCamera()
        changeEngineState(AbstractCeState.CE_STATE_IDLE)
    }

    /**
     * Moves back to INITIALIZED without touching the camera, matching doStartPreviewDummySync.
     */
    override fun doStopPreviewDummySync() {
        AppLog.i(TAG, "doStopPreviewDummySync")
        changeEngineState(AbstractCeState.CE_STATE_INITIALIZED)
    }

    /**
     * Stopping the preview keeps the camera open, so the engine goes back to INITIALIZED, not
     * IDLE.
     */
    override fun doStopPreviewSync() {
        AppLog.i(TAG, "doStopPreviewSync start")
        cameraDevice?.stopPreview()
        changeEngineState(AbstractCeState.CE_STATE_INITIALIZED)
        AppLog.i(TAG, "doStopPreviewSync end")
    }

    /**
     * A plain timer. Message 8 reaches the current state after the delay unless clearRequest
     * removes it first.
     */
    override fun doWaitAsync(millisecond: Int) {
        stateMessageHandler.sendEmptyMessageDelayed(8, millisecond.toLong())
    }

    /**
     * Returns the degree value worked out by the last setCameraDisplayOrientation call.
     */
    fun getCameraDisplayOrientation(): Int {
        return  OCREngineHelper.orientDegree
    }

    override fun getIsOnResumePending(): Boolean {
        return isOnResumePending
    }

    /**
     * Always true for this engine.
     */
    override val landscapeActive: Boolean
        get() = true

    fun getSurfaceView(): SurfaceView? {
        return ocrEngineViewHelper.surfaceView
    }

    /**
     * Works only while previewing. The focus point is the fixed preview_focus_x and
     * preview_focus_y dimension, not the touch position in the event.
     */
    fun handleTouchAutoFocusEvent(context: Context, event: MotionEvent, resetFocusPosition: Boolean) {
        val focusX = context.resources.getDimension(R.dimen.preview_focus_x).toInt()
        val focusY = context.resources.getDimension(R.dimen.preview_focus_y).toInt()

        AppLog.i(TAG, "handleTouchAutoFocusEvent")

        if (!isCurrentState(AbstractCeState.CE_STATE_PREVIEWING)) {
            AppLog.e(TAG, "handleTouchAutoFocusEvent not CE_STATE_PREVIEWING")
            return
        }

        val allowLeftMargin = context.resources.getDimension(R.dimen.af_touch_rect_width).toInt() / 2
        val allowTopMargin = context.resources.getDimension(R.dimen.af_touch_rect_width).toInt() / 2

        val leftMargin = getSurfaceView()?.left ?: 0
        val rightMargin = getSurfaceView()?.right ?: 0
        val topMargin = getSurfaceView()?.top ?: 0
        val bottomMargin = getSurfaceView()?.bottom ?: 0

        AppLog.i(TAG, "[FocusCheck] focusX:" + focusX + "focusY" + focusY)
        AppLog.i(TAG, ("[FocusCheck] allowLeftMargin : " + allowLeftMargin + "/allowTopMargin : " + allowTopMargin
                + "/leftMargin :" + leftMargin + "/rightMargin : " + rightMargin + "/topMargin : "
                + topMargin + "/bottomMargin : " + bottomMargin))

        // trigger touch focus only if the focus point lies horizontally inside the preview area
        if (leftMargin <= focusX && focusX <= rightMargin) {
            if (resetFocusPosition) {
                setTouchFocusPosition(0, 0)
            }
            startTouchAutoFocus()
        }
    }

    /**
     * A null current state counts as idle here, so isCurrentState(CE_STATE_IDLE) is true in that
     * case.
     */
    fun isCurrentState(state: Int): Boolean {
        return getCurrentStateId() == state
    }

    /**
     * True when touch focus is on but no focus pass is running, for example after a touch focus
     * finished with success.
     */
    fun isNeedStartAFWaitTimer(): Boolean {
        return touchAutoFocusActive && focusState != OCRFocusState.FOCUSING
    }

    /**
     * True while a change-parameter request (7) is queued.
     */
    fun isParamChanging(): Boolean {
        return requestQueue.searchRequest(7)
    }

    fun isPreviewStarted(): Boolean {
        return isCurrentState(AbstractCeState.CE_STATE_PREVIEWING)
    }

    /**
     * This is true only in CE_STATE_INITIALIZING with the start-engine request (0) at the head of
     * the queue.
     */
    fun isStartingEngine(): Boolean {
        return if (!(isCurrentState(AbstractCeState.CE_STATE_INITIALIZING) && requestQueue.isFirstRequest(
                0
            ))
        ) {
            false
        } else {
            true
        }
    }

    fun isStartingPreview(): Boolean {
        // This is true while in CE_STATE_STARTING_PREVIEW, or when the start-preview request (3) is
        // next in the queue.
        return if (isCurrentState(AbstractCeState.CE_STATE_STARTING_PREVIEW)) true else requestQueue.isFirstRequest(
            3
        )
    }

    /**
     * Does nothing while recognition is running. Otherwise it queues, in order, start engine (0),
     * set all params (10), a change of key 1 to shootingMode (7) and start preview (3), so the
     * parameters are applied before the preview starts.
     */
    fun ocrEngineScheduleUpdateOnResume(isRecognizing: Boolean, shootingMode: Int) {
        if (!isRecognizing) {
            scheduleStartEngine()
            scheduleSetAllParams()
            scheduleChangeParameter(1, shootingMode)
        }

        if (!isRecognizing) {
            scheduleStartPreview()
        }
    }

    /**
     * Resets the engine for a fresh schedule. It hands the surface view to the view helper, drops
     * all queued work and messages, goes idle and clears focus. Calling
     * ocrEngineScheduleUpdateOnResume afterwards starts the engine again.
     */
    fun ocrEngineStateUpdateOnResume(sv: SurfaceView?, isRecognizing: Boolean) {
        if (!isRecognizing) {
            onResume(sv)
            clearRequest()
            changeEngineState(AbstractCeState.CE_STATE_IDLE)
            clearFocusState()
        }
    }


    fun ocrEngineUpdateOnPause() {
        val engineStateId = getCurrentStateId()
        // Switching to shutdown first means autofocus and error callbacks that arrive during
        // teardown close the camera instead of acting normally.
        changeEngineState(AbstractCeState.CE_STATE_SHUTDOWN)

        // The id read before the switch to shutdown decides this. An engine that was still idle
        // has nothing to stop.
        if (engineStateId != AbstractCeState.CE_STATE_IDLE) {
            doStopPreviewSync()
            doStopEngineSync()
            clearRequest()
            // The stop calls above leave the state at IDLE, so shutdown is set again for any
            // callbacks that arrive late.
            changeEngineState(AbstractCeState.CE_STATE_SHUTDOWN)
        }
        onPause()
    }

    /**
     * Synchronized on the engine, so two recognition calls on this instance never run at the same
     * time.
     */
    @Synchronized
    fun ocrRecognizePreviewData(previewData: ByteArray?, cardResult: ScanResult?, showRecognized: () -> Unit): Boolean {
        return ocrEngineViewHelper.ocrRecognizePreviewData(previewData, getCameraDisplayOrientation(), cardResult, showRecognized)
    }

    /**
     * Menu 2 is applied to the camera at once. Menu 3 goes through the queue as request 7. Other
     * menu ids are ignored.
     */
    override fun onOCRSettingsChanged(menuId: Int, modeId: Int) {
        AppLog.i(TAG, "onOCRSettingsChanged menuId=$menuId modeId=$modeId")
        when (menuId) {
            2 -> doChangeParameterSync(menuId, modeId)
            3 -> scheduleChangeParameter(menuId, modeId)
        }
    }

    /**
     * Removes any pending touch-focus reset so it cannot run after the pause.
     */
    fun onPause() {
        mainHandler.removeMessages(RESET_TOUCH_FOCUS)
        ocrEngineViewHelper.onPause(this)
    }

    /**
     * Restarts the engine from the beginning. Unlike the resume path, it queues no shooting-mode
     * change.
     */
    fun onReStartPreview() {
        // Both joins block the caller until any open or start-preview thread has finished, so the
        // teardown below cannot race with them.
        this.waitForEngineStartingThread()
        this.waitForStartPreviewThreadComplete()

        val engineStateId = getCurrentStateId()

        if (engineStateId != AbstractCeState.CE_STATE_IDLE) {
            this.doStopPreviewSync()
            this.doStopEngineSync()
            this.clearRequest()
            this.changeEngineState(AbstractCeState.CE_STATE_IDLE)
        }

        // Queued in the same order as on resume: start engine, set all params, start preview.
        this.scheduleStartEngine()
        this.scheduleSetAllParams()
        this.scheduleStartPreview()
    }

    fun onResume(sv: SurfaceView?) {
        ocrEngineViewHelper.onResume(this, sv)
    }

    /**
     * Called from MainHandler after the delay. It ends touch focus, cancels any focus pass still
     * running and turns touch focus off, leaving focus not-started.
     */
    fun resetTouchFocus() {
        if (isTouchAutoFocusing) {
            stopTouchAutoFocus()
            cancelAutoFocus()
        }

        // Covers a plain autofocus pass as well as a touch one.
        if (focusState == OCRFocusState.FOCUSING) {
            cancelAutoFocus()
        }

        clearFocusState()
        touchAutoFocusActive = false
    }

    /**
     * Refused while a preview start is pending. Otherwise it queues one autofocus request (5),
     * unless one is already queued.
     */
    fun scheduleAutoFocus() {
        if (isStartingPreview()) {
            AppLog.e(TAG, "scheduleAutoFocus - isStartingPreview is true")
            clearFocusState()
        } else {
            // A focus mode of 0 means off. A missing settings object gives null, which is not 0,
            // so autofocus is still queued.
            var autofocusoff = ocrSettings?.cameraFocusMode
            if (autofocusoff != 0) {
                if (!isAutoFocusing()) {
                    requestQueue.removeRequest(5, false)
                    requestQueue.addRequest(
                        CeRequest.obtainCeRequest(
                            5,
                            null
                        )
                    )
                } else {
                    AppLog.e(TAG, "scheduleAutoFocus - isAutoFocusing")
                }
            } else {
                AppLog.e(TAG, "scheduleAutoFocus - current focus mode is off")
            }
        }
    }

    /**
     * Also stores the computed degrees in the helper, where getCameraDisplayOrientation reads
     * them.
     */
    fun setCameraDisplayOrientation(rotation: Int) {
        OCREngineHelper.setCameraDisplayOrientation(cameraDevice, ocrSettings, rotation)
    }

    fun setCardFrameRect(contentViewRect: IntArray, cardFrameRectOnScreen: IntArray, width: Int, height: Int) {
        ocrEngineViewHelper.setCardFrameRect(contentViewRect, cardFrameRectOnScreen, width, height)
    }

    /**
     * A null argument is logged and ignored. true selects torch mode and false turns the flash
     * off.
     */
    fun setFlashMode(isTurnOn: Boolean?) {
        if (isTurnOn == null) {
            AppLog.e(TAG, "setFlashMode - isTurnOn is null")
            return
        }

        AppLog.i(TAG, "setFlashMode. isTurnOn : $isTurnOn")

        if (isTurnOn) {
            setFlashParameters(Camera.Parameters.FLASH_MODE_TORCH)
        } else {
            setFlashParameters(Camera.Parameters.FLASH_MODE_OFF)
        }
    }

    override fun setIsOnResumePending(isOnResumePending: Boolean) {
        this.isOnResumePending = isOnResumePending
    }

    /**
     * A one-shot callback delivers at most one frame. Each later frame needs another call to this
     * method.
     */
    fun setOCRPreviewDetectStart() {
        cameraDevice?.setOneShotPreviewCallback(CameraPreviewCallback())
    }

    fun setOnRecognitionStateChangedListener(l: OnRecognitionStateChangedListener?) {
        mOnRecogStateChangedListener = l
    }

    /**
     * The queue calls this to hand a request to the current state. A null state drops the request.
     */
    override fun startFirstRequest(ceRequest: CeRequest) {
        currentState?.handleRequest(ceRequest)
    }

    override fun startingPreviewCompleted() {
        ocrActivityListener.onStartingPreviewCompleted()
    }

    /**
     * Only the new width and height are passed on. The holder is already stored in surfaceCreated.
     */
    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
        ocrEngineViewHelper.surfaceChanged(width, height)
    }

    /**
     * The holder is stored before message 100 is sent, so the state that handles the message can
     * start the preview with it.
     */
    override fun surfaceCreated(holder: SurfaceHolder) {
        AppLog.i(TAG, "surfaceCreated")
        ocrEngineViewHelper.surfaceHolder = holder
        stateMessageHandler.sendEmptyMessage(100)
    }

    /**
     * The holder is cleared only while a preview is starting or running. In other states the
     * stored holder is kept.
     */
    override fun surfaceDestroyed(holder: SurfaceHolder) {
        AppLog.i(TAG, "surfaceDestroyed")
        if (isCurrentState(AbstractCeState.CE_STATE_STARTING_PREVIEW) || isCurrentState(AbstractCeState.CE_STATE_PREVIEWING)) {
            doStopPreviewSync()
            ocrEngineViewHelper.surfaceHolder = null
        }
    }

    /**
     * Blocks the caller until the camera-open thread ends. An interrupt ends the wait early
     * without an error, and a thread that never started means no wait.
     */
    fun waitForEngineStartingThread() {
        try {
            openCameraThread?.join()
        } catch (ignored: InterruptedException) {
        }
    }

    fun waitForStartPreviewThreadComplete() {
        try {
            startPreviewThread?.join()
        } catch (ignored: InterruptedException) {
        }
    }

    /**
     * Removes every pending state message so a late completion cannot reach the next state, then
     * empties the request queue.
     */
    private fun clearRequest() {
        AppLog.i(TAG, "clearRequest")
        stateMessageHandler.removeMessages(0)
        stateMessageHandler.removeMessages(1)
        stateMessageHandler.removeMessages(2)
        stateMessageHandler.removeMessages(8)
        stateMessageHandler.removeMessages(101)
        stateMessageHandler.removeMessages(100)
        requestQueue.clear()
    }

    /**
     * Reports focus results back to the state machine on the camera callback thread.
     */
    inner class AutoFocusCallback : Camera.AutoFocusCallback {
        override fun onAutoFocus(success: Boolean, camera: Camera) {
            AppLog.i(TAG, "AutoFocusCallback.onAutoFocus : success[$success] focusState[$focusState]")
            // During shutdown the result is ignored. The camera is closed only when the autofocus
            // request is still first, since that request would otherwise never finish.
            if (currentState?.id == AbstractCeState.CE_STATE_SHUTDOWN) {
                val firstRequest: CeRequest? = requestQueue.firstElement()
                if (firstRequest != null && firstRequest.request == 5 && cameraDevice != null) {
                    closeCamera()
                }
                return
            }

            // The result is recorded before the reset is scheduled, so isNeedStartAFWaitTimer sees
            // the finished state.
            focusState = if (success) OCRFocusState.FOCUS_SUCCESS else OCRFocusState.FOCUS_FAIL

            // The reset is scheduled only after the finger is lifted. A touch that is still down
            // keeps touch focus active.
            if (touchAutoFocusActive && !isTouchDown) {
                mainHandler.sendEmptyMessageDelayed(RESET_TOUCH_FOCUS, DELAY_TIME_TO_RESET_TOUCH_FOCUS.toLong())
            }

            // Message 2 is sent only when the autofocus request is at the head, so a focus result
            // cannot end an unrelated request.
            if (requestQueue.isFirstRequest(5)) {
                stateMessageHandler.sendEmptyMessage(2)
            }
        }
    }

    /**
     * Delivers the single frame asked for by setOCRPreviewDetectStart.
     */
    inner class CameraPreviewCallback : Camera.PreviewCallback {
        override fun onPreviewFrame(data: ByteArray, camera: Camera) {
            val applicationContext: Context = SamsungPassApplicationContext.getApplicationContext()
            // Makes the surface transparent when the first frame arrives.
            ocrEngineViewHelper.updateSurfaceTransparent(applicationContext.resources.getColor(android.R.color.transparent))
            previewData = data

            mOnRecogStateChangedListener?.onRecognitionStateChanged()
        }
    }

    /**
     * Code 0 is ignored and code 1000 is only logged. Any other code asks the activity to restart
     * the camera, except during shutdown, when the camera is simply closed.
     */
    inner class ErrorCallback : Camera.ErrorCallback {
        private var CAMERA_ERROR_MSG_NO_ERROR = 0
        private val CAMERA_ERROR_WRONG_FW = 1000

        override fun onError(error: Int, camera: Camera) {
            AppLog.e(TAG, "ErrorCallback.onError (" + error + ")")
            // Shutdown is checked before the error code, so even code 0 closes the camera while
            // shutting down.
            if (currentState?.id == AbstractCeState.CE_STATE_SHUTDOWN) {
                closeCamera()
            } else if (error != CAMERA_ERROR_MSG_NO_ERROR) {
                if (error == CAMERA_ERROR_WRONG_FW) {
                    AppLog.e(TAG, "onError : CAMERA_ERROR_WRONG_FW")
                } else {
                    ocrActivityListener.forceRestartCamera(error)
                }
            }
        }
    }

    /**
     * Handles only RESET_TOUCH_FOCUS, which is sent by AutoFocusCallback and removed by
     * startTouchAutoFocus, doAutoFocusAsync and onPause.
     */
    inner class MainHandler : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            AppLog.i(TAG, "MainHandler handleMessage : " + msg.what)
            when (msg.what) {
                RESET_TOUCH_FOCUS -> resetTouchFocus()
            }
        }
    }

    /**
     * Every numbered state message goes through this handler. It has no codes of its own and
     * leaves their meaning to the current state.
     */
    inner class StateMessageHandler : Handler(Looper.getMainLooper()) {

        override fun handleMessage(msg: Message) {
            AppLog.i(TAG, "StateMessageHandler handleMessage : " + msg.what)
            // A message that arrives while currentState is null is dropped.
            currentState?.handleMessage(msg)
        }
    }
}
