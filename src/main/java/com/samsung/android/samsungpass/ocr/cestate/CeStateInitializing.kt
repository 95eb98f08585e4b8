/*
 * Covers the period while the engine starts up. The only request accepted is 13, which starts an
 * asynchronous wait. Message 0 moves the engine to CE_STATE_INITIALIZED and completes the pending
 * request, and any other request is logged, completed and rejected with false.
 */
package com.samsung.android.samsungpass.ocr.cestate

import android.os.Message
import com.samsung.android.samsungpass.common.framework.logging.AppLog
import com.samsung.android.samsungpass.ocr.base.CeRequest
import com.samsung.android.samsungpass.ocr.base.IOCREngineListener

class CeStateInitializing(ocrEngine: IOCREngineListener, requestQueue: CeRequestQueue, id: Int) : AbstractCeState(ocrEngine, requestQueue, id) {
    companion object {
        private const val TAG = "CeStateInitializing"
    }

    override fun handleMessage(msg: Message) {
        AppLog.i(TAG, "HandleMessage - " + msg.what)
        when (msg.what) {
            0 -> {
                // The state is switched to CE_STATE_INITIALIZED first, so it is already in effect
                // when completeRequest runs.
                ocrEngine.changeEngineState(AbstractCeState.CE_STATE_INITIALIZED)
                requestQueue.completeRequest()
            }
            // Message 8 completes the pending request without changing state, so the engine stays
            // in this state.
            8 -> requestQueue.completeRequest()
            else -> {
            }
        }
    }

    override fun handleRequest(request: CeRequest): Boolean {
        AppLog.i(TAG, "HandleRequest - " + request.request)
        // request.param is cast to Int, so a request 13 whose param is not an Int throws
        // ClassCastException here.
        if (request.request == 13) ocrEngine.doWaitAsync(request.param as Int) else {
            AppLog.e(TAG, "invalid request id for current state")
            requestQueue.completeRequest()
            return false
        }
        return true
    }

    override fun cancelRequest(request: CeRequest) {
        // nothing to do.
    }
}
