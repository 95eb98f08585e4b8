/*
 * Builds a SignInInfo.Item from the cursor's current row, reading columns by name. A missing
 * column throws, a null package name becomes an empty string, and the username is passed through
 * FrameworkUtils.simpleDecrypt.
 */
package com.samsung.android.samsungpass.otp

import android.database.Cursor

import com.samsung.android.samsungpass.common.framework.authfw.FrameworkUtils

fun Cursor.toSignInInfoItem(): SignInInfo.Item {
    val rowId = getLong(getColumnIndexOrThrow("_id"))
    val title = getString(getColumnIndexOrThrow("title"))
    val packageName = getString(getColumnIndexOrThrow("package_name")) ?: ""
    val username = FrameworkUtils.simpleDecrypt(getString(getColumnIndexOrThrow("username_value")))
    val favicon = getBlob(getColumnIndexOrThrow("favicon"))
    return SignInInfo.Item(rowId, title, packageName, username, favicon)
}
