/*
 * Engine contract that the request queue and state objects call. The queue reads landscapeActive
 * and the resume-pending flag to decide when to pass its head request to startFirstRequest, and
 * the states use the do* methods to carry requests out.
 */
package com.samsung.android.samsungpass.ocr.base

interface IOCREngineListener {
    val landscapeActive: Boolean

    fun getIsOnResumePending(): Boolean
    /**
     * The queue's handler sets this back to false only once the keyguard is unlocked.
     */
    fun setIsOnResumePending(isOnResumePending: Boolean)

    fun startingPreviewCompleted()
    fun doStartEngineAsync()
    fun doStopEngineSync()

    fun doStartPreviewAsync()
    fun doStopPreviewSync()
    fun doAutoFocusAsync()
    fun doChangeParameterSync(param: Any?)
    fun doSetParametersSync(param: Any?)
    fun doWaitAsync(millisecond: Int)
    fun doStopPreviewDummySync()
    fun doStartPreviewDummySync()
    fun doSetAllParamsSync()

    fun changeEngineState(state: Int)
    /**
     * Receives the current head of CeRequestQueue, which stays queued until completeRequest or
     * removeRequest takes it off.
     */
    fun startFirstRequest(ceRequest: CeRequest)
}
