/*
 * Logs, as a warning, the throwable passed when clearing the old database fails, which may be
 * null; nothing is rethrown.
 */
package com.samsung.android.samsungpass.intro.repository

import com.samsung.android.samsungpass.common.framework.logging.AppLog

object ClearDatabaseFailure : (Throwable?) -> Unit {
    override fun invoke(throwable: Throwable?) {
        AppLog.w(
                "WelcomeRepository",
                "clearOldDatabase $throwable",
        )
    }
}
