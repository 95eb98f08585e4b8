/*
 * Looks up a permission group's display label by group name, returning null and logging instead of
 * throwing when the lookup or resource resolution fails.
 */
package com.samsung.android.samsungpass.common.util

import android.content.Context
import android.content.pm.PackageManager
import com.samsung.android.samsungpass.common.framework.logging.AppLog

object PermissionUtil {

    const val TAG = "PermissionUtil"

    fun getPermissionLabel(context: Context, permissionGroup: String): String? {
        try {
            val packageManager = context.packageManager

            val permissionGroupInfo = packageManager.getPermissionGroupInfo(
                permissionGroup,
                PackageManager.GET_META_DATA
            )
            // The label resource id is resolved with the given context's getString.
            return context.getString(permissionGroupInfo.labelRes)
        } catch (exception: Exception) {
            AppLog.e(TAG, "getPermissionLabel error - permissionGroup:$permissionGroup, e:${exception.message}")
        }
        return null
    }
}
