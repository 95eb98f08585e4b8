/*
 * Looks up installed packages through PackageManager, returning null and logging a warning when a
 * package is not found. Samsung Pay package info and its icon are cached in shared fields.
 * getSamsungPayPackageInfo fills them on the first successful lookup, and clearPackageInfo empties
 * them. Both methods are synchronized on the object, so they do not interleave. isPackageExist
 * builds on getPackageInfo.
 */
package com.samsung.android.samsungpass.base.common.utils

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import com.samsung.android.samsungpass.base.common.logging.CommonLog

object PackageUtil {

    /**
     * Set only as a side effect of getSamsungPayPackageInfo; it stays null until that call finds a
     * package.
     */
    @JvmStatic
    var samsungPayIcon: Drawable? = null
        private set

    /**
     * Makes the next getSamsungPayPackageInfo call look up the package and its icon again.
     */
    @JvmStatic
    @Synchronized
    fun clearPackageInfo() {
        samsungPayIcon = null
        sPackageInfo = null
    }

    @JvmStatic
    fun getPackageInfo(context: Context, packageName: String): PackageInfo? {
        // The name is trimmed first, so " com.example " finds com.example; GET_META_DATA adds the
        // package's meta-data to the result.
        try {
            val packageManager = context.packageManager
            return packageManager.getPackageInfo(packageName.trim(), PackageManager.GET_META_DATA)
        } catch (e: PackageManager.NameNotFoundException) {
            CommonLog.w(
                TAG,
                "Can not find package [" + packageName + "]"
            )
        }
        return null
    }

    @JvmStatic
    @Synchronized
    fun getSamsungPayPackageInfo(context: Context): PackageInfo? {
        val packageManager = context.packageManager
        // A null cache is retried on each call, so when neither package is installed the lookup
        // runs every time.
        if (sPackageInfo == null) {
            // Tries the full package first, and falls back to the mini package only when the first
            // is not installed.
            val spayPackageInfo = try {
                packageManager.getPackageInfo(SPAY_PACKAGE_NAME, 0)
            } catch (e1: PackageManager.NameNotFoundException) {
                try {
                    packageManager.getPackageInfo(SPAY_MINI_PACKAGE_NAME, 0)
                } catch (e2: PackageManager.NameNotFoundException) {
                    null
                }
            }

            sPackageInfo = spayPackageInfo
        }
        // The icon is loaded once and kept, and it stays null when no package was found.
        if (samsungPayIcon == null) {
            samsungPayIcon = sPackageInfo?.applicationInfo?.loadIcon(packageManager)
        }

        return sPackageInfo
    }

    @JvmStatic
    fun isPackageExist(context: Context, packageName: String): Boolean {
        return getPackageInfo(context, packageName) != null
    }

    fun getApplicationIcon(context: Context, packageName: String): Drawable? {
        try {
            return context.packageManager.getApplicationIcon(packageName)
        } catch (e: PackageManager.NameNotFoundException) {
            CommonLog.w(
                TAG,
                "Can not find package [" + packageName + "] - " + e.message
            )
        }
        return null
    }

    /**
     * Trims the name before the lookup, and returns null with a warning when the package is
     * missing.
     */
    fun getApplicationLabel(context: Context, packageName: String): String? {
        try {
            val packageManager = context.packageManager
            val applicationInfo = packageManager
                .getApplicationInfo(packageName.trim(), PackageManager.GET_META_DATA)
            return packageManager
                .getApplicationLabel(applicationInfo)
                .toString()
        } catch (e: PackageManager.NameNotFoundException) {
            CommonLog.w(
                TAG,
                "Can not find package [" + packageName + "] - " + e.message
            )
        }
        return null
    }

    private val TAG = PackageUtil::class.java.simpleName
    private const val SPAY_PACKAGE_NAME = "com.samsung.android.spay"
    private const val SPAY_MINI_PACKAGE_NAME = "com.samsung.android.spaymini"

    /**
     * Cached Samsung Pay package info, shared by getSamsungPayPackageInfo and clearPackageInfo.
     */
    private var sPackageInfo: PackageInfo? = null
}
