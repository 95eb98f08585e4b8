/*
 * Helpers for push handling. They resolve a string resource whose name is known only at runtime,
 * optionally formatted with the app name, and show a fixed fallback notification that opens the
 * main deeplink.
 */
package com.samsung.android.samsungpass.receiver.fcm

import com.samsung.android.samsungpass.R
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext
import com.samsung.android.samsungpass.common.framework.logging.AppLog
import com.samsung.android.samsungpass.common.notification.SPassNotificationManager
import com.samsung.android.samsungpass.common.util.FeaturedString

object FcmUtil {
    const val TAG = "FcmUtil"
    /**
     * Returns null for a null or empty name and on any lookup failure, which is logged.
     * getIdentifier yields 0 for an unknown name and getString(0) throws, so an unknown name also
     * ends as null.
     */
    fun getStringFromId(id: String?, needAppName: Boolean): String? {
        if (id.isNullOrEmpty()) {
            return null
        }

        var result: String? = null
        try {
            val resource = SamsungPassApplicationContext.getApplicationContext().resources
            val stringId: Int = resource.getIdentifier(
                id, "string",
                "com.samsung.android.samsungpass"
            )
            // With needAppName the resource is used as a format string whose first argument is the
            // app name, for example a pattern holding %1$s.
            result = if (needAppName) {
                resource.getString(stringId, FeaturedString.getSPassAppName())
            } else {
                resource.getString(stringId)
            }
        } catch (e: Exception) {
            AppLog.e(TAG, "getStringFromId error " + e.message)
        }

        return result
    }

    fun showDefaultNotification() {
        val resource = SamsungPassApplicationContext.getApplicationContext().resources
        SPassNotificationManager.showFCMNotification(
            resource.getString(R.string.app_name)
            , resource.getString(R.string.help_how_to_start_samsung_pass_1)
            , "samsungpass://launch?action=main"
        )
    }
}
