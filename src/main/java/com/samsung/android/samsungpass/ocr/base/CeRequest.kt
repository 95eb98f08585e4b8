/*
 * Hands out integer-coded camera-engine requests from a shared pool of ten reusable objects.
 * obtainCeRequest marks each request it returns as reserved, and CeRequestQueue clears that mark
 * when it removes or completes the request, which frees the slot for reuse. Two requests are equal
 * when their codes match, whatever their params, so a queue can find or remove entries by code.
 */
package com.samsung.android.samsungpass.ocr.base

class CeRequest(var request: Int, var param: Any?) {
    /**
     * True while the object is handed out; a pool slot is reused only after this goes back to
     * false.
     */
    var mReserved: Boolean = false

    override fun equals(other: Any?): Boolean {
        if (other == null) {
            return false
        }
        // Requires the exact class, so subclasses never compare equal.
        return if (CeRequest::class.java != other.javaClass) {
            false
        } else (other as CeRequest).request == request
    }

    override fun hashCode(): Int {
        // Example: request 5 gives 5, whatever param and mReserved hold, matching equals.
        return request
    }

    companion object {
        private const val REQUEST_POOL_SIZE = 10
        /**
         * Request codes are read in handleRequest and the *_COMPLETED codes as Message.what, and
         * some values overlap across the two groups, such as 2 for both CE_DO_AUTOFOCUS_COMPLETED
         * and CE_POST_INIT.
         */
        const val CE_START_ENGINE = 0
        const val CE_START_PREVIEW = 3
        const val CE_STOP_PREVIEW = 4
        const val CE_DO_AUTOFOCUS = 5
        const val CE_DO_CAPTURE = 6
        const val CE_CHANGE_PARAM = 7
        const val CE_SET_PARAM = 8
        const val CE_SET_ALL_PARAM = 10
        const val CE_SWITCH_CAMERA = 20
        const val CE_RESET_SETTINGS = 21
        const val CE_STOP_PREVIEW_DUMMY = 25
        const val CE_START_PREVIEW_DUMMY = 27
        const val CE_WAIT = 13
        const val CE_SURFACE_CREATED = 100
        const val CE_PREPARE_RECORDING_COMPLETED = 101
        const val CE_START_RECORDING_COMPLETED = 102
        const val CE_START_PREVIEW_COMPLETED = 1
        const val CE_DO_AUTOFOCUS_COMPLETED = 2
        const val CE_WAIT_COMPLETED = 8
        const val CE_START_ENGINE_COMPLETED = 0
        const val CE_POST_INIT = 2
        const val CE_STOP_ENGINE = 1
        /**
         * One fixed pool shared by every caller in the process.
         */
        private val mPool = arrayOfNulls<CeRequest>(REQUEST_POOL_SIZE)

        /**
         * Scans the slots in order and uses the first empty slot for a new reserved object, or
         * else rewrites the first unreserved one. For example, if slots 0-2 are reserved and slot
         * 3 is free, slot 3 is filled. When all ten are reserved, it returns a fresh object that
         * never enters the pool.
         */
        fun obtainCeRequest(request: Int, param: Any?): CeRequest {
            for (i in 0 until REQUEST_POOL_SIZE) {
                val pooled = mPool[i]
                if (pooled == null) {
                    val created = CeRequest(request, param)
                    created.mReserved = true
                    mPool[i] = created
                    return created
                } else if (!pooled.mReserved) {
                    pooled.request = request
                    pooled.param = param
                    pooled.mReserved = true
                    return pooled
                }
            }
            return CeRequest(request, param)
        }
    }
}
