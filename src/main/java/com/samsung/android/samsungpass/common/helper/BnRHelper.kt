/*
 * Starts the backup-and-restore service with a restore-database request when SignInUtils reports
 * restore data as available. The service class comes from ClassAccessHelper, and the caller's flag
 * travels with the request as an extra.
 */
package com.samsung.android.samsungpass.common.helper

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext
import com.samsung.android.samsungpass.common.framework.logging.AppLog
import com.samsung.android.samsungpass.common.util.ClassAccessHelper
import com.samsung.android.samsungpass.common.util.SignInUtils
import kotlin.jvm.JvmStatic

object BnRHelper {
    private const val TAG = "BnRHelper"

    @JvmStatic
    fun checkSmartSwitchBackup(showRestoreProcess: Boolean) {
        // With no restore data the call does nothing and starts no service.
        if (SignInUtils.isSmartSwitchDataAvailable) {
            AppLog.i(TAG, "SmartSwitch restore data available ")
            val context: Context = SamsungPassApplicationContext.getApplicationContext()
            val intent = Intent("com.samsung.android.intent.action.REQUEST_RESTORE_DATABASE_SAMSUNGPASS")
            // An explicit component targets the class from ClassAccessHelper directly, instead of
            // resolving the intent by its action string alone.
            intent.component = ComponentName(
                context,
                ClassAccessHelper.getBackupAndRestoreServiceClass()
            )
            intent.putExtra("signup_with_smart_switch_restore", showRestoreProcess)
            context.startService(intent)
        }
    }
}
