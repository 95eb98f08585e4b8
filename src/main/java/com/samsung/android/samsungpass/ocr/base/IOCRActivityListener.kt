/*
 * Callbacks to the screen hosting OCR, covering autofocus, preview restarts, exits on error and
 * expiry of the detection checks.
 */
package com.samsung.android.samsungpass.ocr.base

interface IOCRActivityListener {
    val ocrRecogState: Int
    fun scheduleAutoFocus()
    fun restartTouchAutoFocus()
    fun cancelTouchAutoFocus()
    fun onReStartPreview()
    fun onStartingPreviewCompleted()
    fun onLaunchPost()

    fun finishOnError(error: Int = 0)
    fun forceRestartCamera(errorCode: Int)
    fun checkOrientExpired()
    fun ocrDetectExpired()
}
