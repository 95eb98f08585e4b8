/*
 * Idle state, which accepts only start-engine and wait requests and hands them to the engine's
 * async calls while the request stays at the queue head. Any other code is completed at once and
 * dropped so the queue moves on. The only message it acts on is CE_WAIT_COMPLETED, which pops the
 * finished wait request.
 */
package com.samsung.android.samsungpass.ocr.cestate

import android.os.Message

import com.samsung.android.samsungpass.common.framework.logging.AppLog
import com.samsung.android.samsungpass.ocr.base.CeRequest
import com.samsung.android.samsungpass.ocr.base.IOCREngineListener

class CeStateIdle(ocrEngine: IOCREngineListener, requestQueue: CeRequestQueue, id: Int)
    : AbstractCeState(ocrEngine, requestQueue, id) {

    /**
     * Does nothing in this state, so cancelling while idle leaves the queue as it is.
     */
    override fun cancelRequest(request: CeRequest) {
        /* no operation */
    }

    override fun handleMessage(msg: Message) {
        AppLog.i(TAG, "HandleMessage - " + msg.what)
        if (msg.what == CeRequest.CE_WAIT_COMPLETED) {
            requestQueue.completeRequest()
        }
    }

    override fun handleRequest(request: CeRequest): Boolean {
        AppLog.i(TAG, "HandleRequest - " + request.request)

        when (request.request) {
            CeRequest.CE_START_ENGINE -> {
                ocrEngine.doStartEngineAsync()
                return true
            }
            CeRequest.CE_WAIT -> {
                // param must be an Int giving milliseconds; any other type throws
                // ClassCastException.
                ocrEngine.doWaitAsync(request.param as Int)
                return true
            }
            else -> {
                AppLog.e(TAG, "invalid request id for current state")
                // Completing here discards the request, so an unsupported code cannot block the
                // queue.
                requestQueue.completeRequest()
                return false
            }
        }
    }

    companion object {
        private const val TAG = "CeStateIdle"
    }
}
