/*
 * Supplies small helpers for the backup and restore flow: summing file sizes in a directory,
 * reading free bytes on a volume, picking notification text from an intent action, removing
 * leftover database.zip archives and checking storage permissions. The methods share no state
 * beyond the injected application context, so they can be called in any order.
 */
package com.samsung.android.samsungpass.backupandrestore

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.StatFs
import annotations.Keep2
import com.samsung.android.samsungpass.R
import com.samsung.android.samsungpass.common.framework.logging.AppLog
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import javax.inject.Inject

@Keep2
class SmartSwitchHelper @Inject constructor(
    @ApplicationContext private val context: Context
) {
    /**
     * Returns true unconditionally.
     */
    fun checkApiVersion(): Boolean {
        return true
    }

    /**
     * Adds the lengths of the direct children only and does not descend into subdirectories. For
     * example, files of 10 and 20 bytes give 30.
     */
    fun dirSize(dir: File): Long {
        if (dir.exists()) {
            var result: Long = 0
            val fileList = dir.listFiles()
            // listFiles returns null when the path is not a directory or cannot be read, and the
            // result then stays 0.
            if (fileList != null) {
                for (tmp in fileList) {
                    result += tmp.length()
                }
            }
            return result
        }
        return 0
    }

    fun getAvailableFreeSpace(filePath: String): Long {
        val f = File(filePath)
        // A missing path returns 0, which callers cannot tell apart from a full volume. Only the
        // log shows the difference.
        if (!f.exists()) {
            AppLog.e(TAG, "getAvailableFreeSpace - [fail] dir does not exist : $filePath")
            return 0
        }
        // StatFs reports the bytes available to the app on the volume that holds the path.
        val statFs = StatFs(filePath)
        val bytesAvailable = statFs.availableBytes
        return bytesAvailable
    }

    fun getNotificationContent(intent: Intent): String {
        when (intent.action) {
            "com.samsung.android.intent.action.REQUEST_BACKUP_SAMSUNGPASS" -> {
                return context.getString(R.string.setting_data_exporting_data)
            }
            "com.samsung.android.intent.action.REQUEST_RESTORE_SAMSUNGPASS" -> {
                return context.getString(R.string.setting_data_importing_data)
            }
            "com.samsung.android.intent.action.REQUEST_RESTORE_DATABASE_SAMSUNGPASS" -> {
                return context.getString(R.string.restoring_smart_switch_data_notification)
            }
            else -> {}
        }
        // Any other action, including a null one, falls through to an empty string.
        return ""
    }

    fun deleteFiles(action: String, filePath: String?) {
        AppLog.d(TAG, "deleteFiles() - action : $action")
        // The archive in the app's internal files directory is removed for every action.
        val fileOld = File(context.filesDir.path + "/database.zip")
        val resultOld = if (fileOld.exists()) fileOld.delete() else false
        var result = false
        // The backup archive in the destination directory is kept when backing up
        if (action != "com.samsung.android.intent.action.REQUEST_BACKUP_SAMSUNGPASS") {
            val file = File("$filePath/database.zip")
            if (file.exists()) {
                result = file.delete()
            }
        }
        // The delete results are only logged; no failure reaches the caller.
        AppLog.d(TAG, "deleteFiles() $resultOld / $result")
    }

    fun hasExternalStoragePermission(): Boolean {
        // From Android 13 (TIRAMISU) on, these legacy permissions are not checked and true is
        // returned. On older versions both must be granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) return true
        val permissions = arrayOf(
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"
        )
        for (permission in permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false
            }
        }
        return true
    }

    companion object {
        private val TAG = SmartSwitchHelper::class.simpleName
    }
}
