/*
 * Logs that clearing the old database finished; the Boolean argument is ignored, even when it is
 * null or false.
 */
package com.samsung.android.samsungpass.intro.repository

import com.samsung.android.samsungpass.common.framework.logging.AppLog

object ClearDatabaseSuccess : (Boolean?) -> Unit {
    override fun invoke(isValid: Boolean?) {
        AppLog.i(
            "WelcomeRepository",
            "clearOldDatabase completed",
        )
    }
}
