/*
 * Runs camera-engine requests one at a time in FIFO order, and only the head is active. Adding to
 * an empty queue starts the head. completeRequest or a removal of the head pops it and posts
 * START_FIRST_REQUEST, and the handler then passes the new head to the engine. The handler keeps
 * retrying every 200 ms while landscapeActive is false or a resume is pending. Each request
 * leaving the queue has mReserved cleared so CeRequest's pool can reuse it.
 */
package com.samsung.android.samsungpass.ocr.cestate

import android.os.Handler
import android.os.Message

import com.samsung.android.samsungpass.common.framework.logging.AppLog
import com.samsung.android.samsungpass.ocr.base.CeRequest
import com.samsung.android.samsungpass.ocr.base.IOCREngineListener
import com.samsung.android.samsungpass.ocr.util.OCRUtils

import java.util.ArrayList
import java.util.LinkedList
import java.util.NoSuchElementException
import java.util.Queue

class CeRequestQueue(val ocrEngine: IOCREngineListener) {
    /**
     * A Handler built with no arguments binds to the Looper of the thread creating the queue, so
     * that thread needs a Looper, and all deferred starts run on it.
     */
    private val mainHandler: MainHandler = MainHandler()
    private val requestQueue: Queue<CeRequest> = LinkedList<CeRequest>()

    fun removeRequest(request: Int) {
        this.removeRequest(request, true)
    }

    @Synchronized
    fun removeRequest(request: Int, deleteFirst: Boolean) {
        AppLog.i(TAG, "removeRequest - request:$request deleteFirst:$deleteFirst")

        if (requestQueue.size < 1) {
            AppLog.e(TAG, "removeRequest queue empty")
            return
        }
        val removeQueue = ArrayList<CeRequest>()
        var deleteFirstRequest = false
        try {
            val queueIterator = requestQueue.iterator()
            if (queueIterator.hasNext()) {
                val ceRequest = queueIterator.next()
                if (deleteFirst && ceRequest.request == request) {
                    ceRequest.mReserved = false
                    removeQueue.add(ceRequest)
                    deleteFirstRequest = true
                }
            }
            while (queueIterator.hasNext()) {
                val ceRequest2 = queueIterator.next()
                if (ceRequest2.request == 0 || ceRequest2.request != request) continue
                ceRequest2.mReserved = false
                removeQueue.add(ceRequest2)
            }
            for (ceRequest2 in removeQueue) {
                requestQueue.remove(ceRequest2)
            }
        } catch (e: NoSuchElementException) {
            AppLog.e(TAG, "removeRequest " + e.message)
        }
        if (deleteFirstRequest) {
            mainHandler.sendEmptyMessage(START_FIRST_REQUEST)
        }
    }

    private fun startFirstRequest() {
        AppLog.i(TAG, "startFirstRequest")
        // Clears pending start messages so the same head is not handed to the engine twice.
        mainHandler.removeMessages(START_FIRST_REQUEST)
        try {
            ocrEngine.startFirstRequest(requestQueue.element())
        } catch (e: NoSuchElementException) {
            AppLog.e(TAG, "startFirstRequest " + e.message)
        } catch (e: StackOverflowError) {
            AppLog.e(TAG, "startFirstRequest " + e.message)
        }
    }

    @Synchronized
    fun addRequest(request: CeRequest) {
        AppLog.i(TAG, "addRequest")
        requestQueue.add(request)
        if (requestQueue.size == 1) {
            AppLog.i(TAG, "addRequest sending START_FIRST_REQUEST")
            when (request.request) {
                CeRequest.CE_START_ENGINE -> startFirstRequest()
                CeRequest.CE_DO_CAPTURE -> startFirstRequest()
                else -> mainHandler.sendEmptyMessage(START_FIRST_REQUEST)
            }
        }
    }

    @Synchronized
    fun clear() {
        for (req in requestQueue) {
            req.mReserved = false
        }
        requestQueue.clear()
    }

    @Synchronized
    fun completeRequest() {
        AppLog.i(TAG, "completeRequest")

        val iterator = requestQueue.iterator()
        try {
            if (iterator.hasNext()) {
                iterator.next().mReserved = false
                requestQueue.remove()
            }
        } catch (e: NoSuchElementException) {
            AppLog.e(TAG, "completeRequest " + e.message)
        }

        // With landscapeActive false it schedules a retry after 200 ms even when the queue is
        // empty, and the handler keeps polling until landscapeActive turns true.
        if (!ocrEngine.landscapeActive) {
            mainHandler.sendEmptyMessageDelayed(START_FIRST_REQUEST, 200L)
        } else if (requestQueue.size > 0) {
            mainHandler.sendEmptyMessage(START_FIRST_REQUEST)
        }
    }

    @Synchronized
    fun dumpQueue(): String {
        val sb = StringBuilder()
        sb.setLength(0)
        sb.append('[')
        val it = requestQueue.iterator()
        while (it.hasNext()) {
            sb.append(it.next().request).append(' ')
        }
        sb.append(']')
        return sb.toString()
    }

    /**
     * Not synchronized; returns null on an empty queue.
     */
    fun firstElement(): CeRequest? {
        var ceRequest: CeRequest? = null
        try {
            ceRequest = requestQueue.element()
        } catch (e: NoSuchElementException) {
        }

        return ceRequest
    }

    /**
     * Returns false on an empty queue, as well as when the head has another code.
     */
    fun isFirstRequest(requestId: Int): Boolean {
        var isFirst = false
        try {
            isFirst = requestQueue.element().request == requestId
        } catch (e: NoSuchElementException) {
            AppLog.e(TAG, "isFirstRequest " + e.message)
        }
        return isFirst
    }

    @Synchronized
    fun searchDuplicateRequest(requestId: Int): Boolean {
        val it = requestQueue.iterator()
        if (requestQueue.size <= 1) {
            return false
        }
        var count = 0
        while (it.hasNext()) {
            if (it.next().request != requestId) continue
            if (++count >= 2) return true
        }
        return false
    }

    @Synchronized
    fun searchRequest(requestId: Int): Boolean {
        val it = requestQueue.iterator()
        if (requestQueue.size < 1) {
            return false
        }
        while (it.hasNext()) {
            if (it.next().request == requestId) return true
        }
        return false
    }

    inner class MainHandler : Handler() {
        /**
         * While the keyguard stays locked with a resume pending, this keeps polling every 200 ms.
         * Once it unlocks, the flag is cleared and the following tick starts the head.
         */
        override fun handleMessage(msg: Message) {
            if (msg.what == START_FIRST_REQUEST) {
                removeMessages(START_FIRST_REQUEST)

                if (!ocrEngine.landscapeActive) {
                    mainHandler.sendEmptyMessageDelayed(START_FIRST_REQUEST, 200L)
                } else if (ocrEngine.getIsOnResumePending()) {
                    mainHandler.sendEmptyMessageDelayed(START_FIRST_REQUEST, 200L)
                    if (!OCRUtils.isKeyguardLocked) {
                        ocrEngine.setIsOnResumePending(false)
                    }
                } else {
                    startFirstRequest()
                }
            }
        }
    }

    companion object {
        private const val TAG = "CeRequestQueue"
        private const val START_FIRST_REQUEST = 1
        private const val ORIENTATION_CHANGE_DURATION = 200
        private const val WINDOW_FOCUS_CHANGE_DURATION = 200
    }
}
