/*
 * Routes message codes to callbacks on an IOCRActivityListener. Because the handler is bound to
 * the main looper, every callback runs on the UI thread, whichever thread sent the message. A
 * pause hook clears most queued codes before they are delivered.
 */
package com.samsung.android.samsungpass.ocr

import android.os.Handler
import android.os.Looper
import android.os.Message

import com.samsung.android.samsungpass.common.framework.logging.AppLog
import com.samsung.android.samsungpass.ocr.base.IOCRActivityListener
import com.samsung.android.samsungpass.passservice.common.frameworkInterface.APIFactory

class MainHandler(private val iOcrActivityListener: IOCRActivityListener) : Handler(Looper.getMainLooper()) {

    /**
     * Codes not matched below fall into the empty else branch and are ignored.
     */
    override fun handleMessage(msg: Message) {
        when (msg.what) {
            START_AUTO_FOCUS -> {
                AppLog.i(TAG, "MainHandler : START_AUTO_FOCUS")
                iOcrActivityListener.scheduleAutoFocus()
            }
            OCR_DETECT_EXPIRED -> iOcrActivityListener.ocrDetectExpired()
            CHECK_ORIENT_EXPIRED -> {
                AppLog.i(TAG, "MainHandler : CHECK_ORIENT_EXPIRED")
                iOcrActivityListener.checkOrientExpired()
            }
            FORCE_CAMERA_RESTART -> {
                AppLog.i(TAG, "MainHandler : FORCE_CAMERA_RESTART")
                iOcrActivityListener.onReStartPreview()
            }
            AF_WAIT_TIMER_EXPIRED -> {
                AppLog.i(TAG, "MainHandler : AF_WAIT_TIMER_EXPIRED")
                // The earlier touch focus is cancelled before a new one is started, so the two do
                // not overlap.
                iOcrActivityListener.cancelTouchAutoFocus()
                iOcrActivityListener.restartTouchAutoFocus()
            }
            RECOGNITION_THREAD_FINISHED -> {
                AppLog.i(TAG, "MainHandler : RECOGNITION_THREAD_FINISHED")
                // Haptic 4 plays only when the listener's recognition state equals 3. getAdapter()
                // is called null-safely here, so a missing adapter skips the haptic and
                // onLaunchPost still runs.
                if (iOcrActivityListener.ocrRecogState == 3) {
                    APIFactory.getAdapter()?.playHaptic(4)
                }
                iOcrActivityListener.onLaunchPost()
            }
            CAMERA_FAILED_START_MANUAL -> {
                AppLog.i(TAG, "MainHandler : CAMERA_FAILED_START_MANUAL")
                APIFactory.getAdapter().playHaptic(2)
                iOcrActivityListener.onLaunchPost()
            }
            INACTIVITY_TIMER_EXPIRED -> {
                AppLog.i(TAG, "MainHandler : INACTIVITY_TIMER_EXPIRED")
                iOcrActivityListener.onLaunchPost()
            }
            else -> {
            }
        }
    }

    /**
     * Drops pending messages for seven of the eight codes. OCR_DETECT_EXPIRED is not removed, so
     * one that is already queued still reaches handleMessage.
     */
    fun mainHandlerRemoveMessagesOnPause() {
        removeMessages(AF_WAIT_TIMER_EXPIRED)
        removeMessages(START_AUTO_FOCUS)
        removeMessages(CHECK_ORIENT_EXPIRED)
        removeMessages(FORCE_CAMERA_RESTART)
        removeMessages(RECOGNITION_THREAD_FINISHED)
        removeMessages(CAMERA_FAILED_START_MANUAL)
        removeMessages(INACTIVITY_TIMER_EXPIRED)
    }

    companion object {
        private const val TAG = "MainHandler"
        /**
         * These are the msg.what values. They must stay distinct because handleMessage and
         * removeMessages both match on them.
         */
        const val AF_WAIT_TIMER_EXPIRED = 0
        const val START_AUTO_FOCUS = 1
        const val OCR_DETECT_EXPIRED = 2
        const val CHECK_ORIENT_EXPIRED = 3
        const val FORCE_CAMERA_RESTART = 4
        const val RECOGNITION_THREAD_FINISHED = 5
        const val CAMERA_FAILED_START_MANUAL = 6
        const val INACTIVITY_TIMER_EXPIRED = 7
    }
}
