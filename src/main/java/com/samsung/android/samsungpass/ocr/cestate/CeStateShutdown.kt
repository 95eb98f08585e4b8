/*
 * Handles the shutdown state, where the only accepted requests stop preview, dummy preview or the
 * engine. Each of them ends by setting CE_STATE_SHUTDOWN and completing the request. Any incoming
 * message is taken as a sign the engine is still running, so the engine is stopped again and the
 * state is set to CE_STATE_SHUTDOWN once more.
 */
package com.samsung.android.samsungpass.ocr.cestate

import android.os.Message
import com.samsung.android.samsungpass.common.framework.logging.AppLog
import com.samsung.android.samsungpass.ocr.base.CeRequest
import com.samsung.android.samsungpass.ocr.base.IOCREngineListener

class CeStateShutdown(ocrEngine: IOCREngineListener, requestQueue: CeRequestQueue, id: Int) : AbstractCeState(ocrEngine, requestQueue, id) {
    companion object {
        private const val TAG = "CeStateShuttingDown"
    }

    /**
     * Every message, whatever its what value, triggers a synchronous engine stop; no request is
     * completed here.
     */
    override fun handleMessage(msg: Message) {
        AppLog.i(TAG, "handleMessage - " + msg.what)
        AppLog.i(TAG, "message-coming means engine is still alive..")
        AppLog.i(TAG, "stopping engine..")
        ocrEngine.doStopEngineSync()
        ocrEngine.changeEngineState(AbstractCeState.CE_STATE_SHUTDOWN)
    }

    override fun handleRequest(request: CeRequest): Boolean {
        AppLog.i(TAG, "HandleRequest - " + request.request)
        // Each accepted request sets CE_STATE_SHUTDOWN only after its stop call returns, then completes.
        when (request.request) {
            4 -> {
                ocrEngine.doStopPreviewSync()
                ocrEngine.changeEngineState(AbstractCeState.CE_STATE_SHUTDOWN)
                requestQueue.completeRequest()
            }
            25 -> {
                ocrEngine.doStopPreviewDummySync()
                ocrEngine.changeEngineState(AbstractCeState.CE_STATE_SHUTDOWN)
                requestQueue.completeRequest()
            }
            1 -> {
                ocrEngine.doStopEngineSync()
                ocrEngine.changeEngineState(AbstractCeState.CE_STATE_SHUTDOWN)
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
