/*
 * Tells whether the app-info cache time stored in SPassPref is at least 24 hours old, and treats a
 * missing value (0) as expired.
 */
package com.samsung.android.samsungpass.common.activity

import com.samsung.android.samsungpass.common.framework.SPassPref
import com.samsung.android.samsungpass.common.framework.logging.AppLog

object SPassBaseUtil {
    private const val TAG: String = "SPassBaseUtil"
    private const val HOURS_24 = 24 * 60 * 60 * 1000L

    @JvmStatic
    fun appInfoUpdateTimePassed(): Boolean {
        val appInfoUpdateTime =
            SPassPref.getLong("key_53_long_app_info_cache_time", 0L)
        if (appInfoUpdateTime == 0L) {
            return true
        }
        val currentTime = System.currentTimeMillis()
        val calculatedTime = currentTime - appInfoUpdateTime
        AppLog.i(
            TAG, "appInfoUpdateTimePassed " +
                    "${calculatedTime / 1000 / 60 / 60} hours ago."
        )
        // E.g. a time stored at 10:00 and read at 09:59 the next day gives 86,340,000 ms, which is
        // under 86,400,000, so the result is false.
        return calculatedTime >= HOURS_24
    }
}
