/*
 * Maps a throwable to its SmartSwitchException code, or to UNKNOWN_ERROR for any other throwable.
 */
@file:JvmName("SmartSwitchErrorCodeKt")

package com.samsung.android.samsungpass.passservice.smartswitch

fun Throwable.smartSwitchErrorCode(): SmartSwitchErrorCode {
    val exception = this as? SmartSwitchException
    return exception?.code ?: SmartSwitchErrorCode. UNKNOWN_ERROR
}
