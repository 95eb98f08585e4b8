/*
 * Covers the wait for the preview to start, where only request 13 (an asynchronous wait) is
 * accepted. Message 1 moves the engine to CE_STATE_PREVIEWING, calls startingPreviewCompleted and
 * completes the pending request. Other requests are completed and rejected with false.
 */
package com.samsung.android.samsungpass.ocr.cestate

import android.os.Message
import com.samsung.android.samsungpass.common.framework.logging.AppLog
import com.samsung.android.samsungpass.ocr.base.CeRequest
import com.samsung.android.samsungpass.ocr.base.IOCREngineListener

class CeStateStartingPreview(ocrEngine: IOCREngineListener, requestQueue: CeRequestQueue, id: Int) : AbstractCeState(ocrEngine, requestQueue, id) {
    companion object {
        private const val TAG = "CeStateStartingPreview"
    }

    override fun handleMessage(msg: Message) {
        AppLog.i(TAG, "HandleMessage - " + msg.what)
        when (msg.what) {
            1 -> {
                // State becomes CE_STATE_PREVIEWING before startingPreviewCompleted is called, and the pending
                // request completes last.
                ocrEngine.changeEngineState(AbstractCeState.CE_STATE_PREVIEWING)
                ocrEngine.startingPreviewCompleted()
                requestQueue.completeRequest()
            }
            // Message 8 completes the pending request but leaves the state unchanged, so the
            // preview start is still awaited.
            8 -> requestQueue.completeRequest()
            else -> {
            }
        }
    }

    override fun handleRequest(request: CeRequest): Boolean {
        AppLog.i(TAG, "HandleRequest - " + request.request)
        // A non-Int param on request 13 throws ClassCastException from the cast.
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
