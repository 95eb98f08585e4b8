/*
 * Handles requests and messages while the preview is running. Stop requests tear down
 * synchronously and complete at once, and parameter requests also apply synchronously. Auto focus
 * (5) and wait (13) run asynchronously, so their requests stay pending until handleMessage
 * completes them on message 2, 8 or 101. Message 0, which CeStateInitialized uses to complete a
 * request, is ignored here.
 */
package com.samsung.android.samsungpass.ocr.cestate

import android.os.Message
import com.samsung.android.samsungpass.common.framework.logging.AppLog
import com.samsung.android.samsungpass.ocr.base.CeRequest
import com.samsung.android.samsungpass.ocr.base.IOCREngineListener

class CeStatePreviewing(ocrEngine: IOCREngineListener, requestQueue: CeRequestQueue, id: Int) : AbstractCeState(ocrEngine, requestQueue, id) {
    companion object {
        private const val TAG = "CeStatePreviewing"
    }

    override fun handleMessage(msg: Message) {
        AppLog.i(TAG, "HandleMessage - " + msg.what)
        when (msg.what) {
            8 -> requestQueue.completeRequest()
            101 -> requestQueue.completeRequest()
            // Message 2 completes the pending request only when requestQueue.searchRequest(5)
            // returns true; otherwise it is ignored.
            2 -> if (requestQueue.searchRequest(5)) {
                requestQueue.completeRequest()
            }
            else -> {
            }
        }
    }

    override fun handleRequest(request: CeRequest): Boolean {
        AppLog.i(TAG, "HandleRequest - " + request.request)
        when (request.request) {
            4 -> {
                ocrEngine.doStopPreviewSync()
                requestQueue.completeRequest()
            }
            // Request 1 stops the preview first and then the engine, both synchronously, before
            // completing.
            1 -> {
                ocrEngine.doStopPreviewSync()
                ocrEngine.doStopEngineSync()
                requestQueue.completeRequest()
            }
            25 -> {
                ocrEngine.doStopPreviewDummySync()
                requestQueue.completeRequest()
            }
            5 -> ocrEngine.doAutoFocusAsync()
            13 -> ocrEngine.doWaitAsync(request.param as Int)
            10 -> {
                ocrEngine.doSetAllParamsSync()
                requestQueue.completeRequest()
            }
            8 -> {
                ocrEngine.doSetParametersSync(request.param)
                requestQueue.completeRequest()
            }
            7 -> {
                ocrEngine.doChangeParameterSync(request.param)
                requestQueue.completeRequest()
            }
            else -> {
                AppLog.e(TAG, "invalid request id for current state")
                requestQueue.completeRequest()
                return false
            }
        }
        return true
    }

    // nothing to do
    override fun cancelRequest(request: CeRequest) {}
}
