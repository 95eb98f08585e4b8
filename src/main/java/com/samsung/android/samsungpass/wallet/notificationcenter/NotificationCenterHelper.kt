/*
 * Wraps insert, count-by-selection query and delete calls against one external content provider's
 * notification-center table. Each method builds the same URI and passes the caller's selection
 * through unchanged, so the number of ? placeholders in where must match args.
 */
package com.samsung.android.samsungpass.wallet.notificationcenter

import android.content.ContentResolver
import android.content.ContentValues
import android.net.Uri

object NotificationCenterHelper {
    const val AUTOFILL_TYPE = "samsung-pass-autofill"
    const val PASS_NOTIFICATION_TYPE = "samsung-pass-notifications"
    const val SCLOUD_SYNC_TYPE = "samsung-pass-sync-cloud"
    private val baseUri = Uri.parse("content://com.samsung.android.spay.provider")
    /**
     * Rebuilt from baseUri on every access, with the paths external/notification_center and a
     * package query parameter.
     */
    private val uri: Uri
        get() = baseUri.buildUpon().appendPath("external").appendPath("notification_center")
            .appendQueryParameter("package", "com.samsung.android.samsungpass").build()

    fun delete(resolver: ContentResolver, where: String, args: Array<String>): Int {
        return resolver.delete(uri, where, args)
    }

    fun insert(resolver: ContentResolver, type: String, key: String, deeplink: String): Uri? {
        val contentValues = ContentValues()
        contentValues.put("type", type)
        contentValues.put("key", key)
        contentValues.put("link", deeplink)
        return resolver.insert(uri, contentValues)
    }

    fun isInserted(resolver: ContentResolver, where: String, args: Array<String>): Boolean {
        // A null cursor counts as not inserted, and use closes the cursor after its rows are
        // counted.
        return resolver.query(uri, null, where, args, null, null)?.use { it.count > 0 } ?: false
    }
}
