package com.samsung.android.samsungpass.remote.server

import com.samsung.android.samsungpass.base.common.utils.DebugUtils
import com.samsung.android.samsungpass.common.framework.logging.AppLog
import com.samsung.android.samsungpass.remote.server.error.SPassApiError

/**
 * Throwable extension properties that classify server failures. Each returns false unless the
 * throwable is an SPassApiError; the code checks compare its resultCode with a fixed string.
 */
object SPassServerErrorUtils {
    private const val TAG = "SPassServerErrorUtils"

    @JvmStatic
    val Throwable.isProcessed: Boolean
        get() {
            val isProcessed = (this as? SPassApiError)?.isProcessed() ?: false
            // The message is always logged, and the full throwable with its stack only when
            // DebugUtils.isEnabled().
            AppLog.i(TAG, "isProcessed $message")
            if (DebugUtils.isEnabled()) {
                AppLog.i(TAG, "isProcessed $this", this)
            }
            return isProcessed
        }

    @JvmStatic
    val Throwable.deviceTimeOutOfRange: Boolean
        get() {
            // as? yields null for other throwables, and null compared with the string is false.
            return (this as? SPassApiError)?.resultCode == "ATT.400.004"
        }

    @JvmStatic
    val Throwable.needToDeleteUserKey: Boolean
        get() {
            return (this as? SPassApiError)?.resultCode == "KEY.400.101"
        }

    @JvmStatic
    val Throwable.checkKidRejectSignup: Boolean
        get() {
            return (this as? SPassApiError)?.resultCode == "USR.403.101"
        }
}
