/*
 * Holds a package name and version, printed by toString as name@version.
 */
package com.samsung.android.samsungpass.common.appupdate

import androidx.annotation.Keep

@Keep
class PackageInfo(val packageName: String, val packageVersion: String) {
    override fun toString(): String {
        return "$packageName@$packageVersion"
    }
}
