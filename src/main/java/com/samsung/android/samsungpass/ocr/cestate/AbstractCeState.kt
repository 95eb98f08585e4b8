/*
 * Base class for the camera-engine states. Each state holds the engine, the shared request queue
 * and its own ID from the CE_STATE_* codes. The queue's head request arrives in handleRequest, and
 * engine results arrive as Messages in handleMessage.
 */
package com.samsung.android.samsungpass.ocr.cestate

import android.os.Message

import com.samsung.android.samsungpass.ocr.base.CeRequest
import com.samsung.android.samsungpass.ocr.base.IOCREngineListener

abstract class AbstractCeState(val ocrEngine: IOCREngineListener,
                               val requestQueue: CeRequestQueue,
                               val id: Int) {
    abstract fun handleMessage(msg: Message)
    /**
     * In CeStateIdle, true means the work was started, and false means the request was dropped
     * after being completed.
     */
    abstract fun handleRequest(request: CeRequest): Boolean
    abstract fun cancelRequest(request: CeRequest)

    companion object {
        protected const val TAG = "AbstractCeState"
        const val CE_STATE_IDLE = 0
        const val CE_STATE_INITIALIZING = 1
        const val CE_STATE_INITIALIZED = 2
        const val CE_STATE_STARTING_PREVIEW = 3
        const val CE_STATE_PREVIEWING = 4
        const val CE_STATE_RECORDING = 5
        const val CE_STATE_WAIT_FOR_SURFACE = 6
        const val CE_STATE_END_OF_DEF = 7
        // Has the same value, 7, as CE_STATE_END_OF_DEF.
        const val CE_STATE_SHUTDOWN = CE_STATE_END_OF_DEF
    }
}
