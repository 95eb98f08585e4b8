/*
 * Holds a broadcast action name and a permission name as compile-time constants.
 */
package com.samsung.android.samsungpass.wallet.provider

object ActionConstants {
    const val ACTION_CERTIFICATE_STATE_CHANGED: String = "com.samsung.android.samsungpass.ACTION_CERTIFICATE_STATE_CHANGED"

    const val PERMISSION_USE_SAMSUNGPASS: String = "com.samsung.android.samsungpass.permission.USE_SAMSUNGPASS"
}
