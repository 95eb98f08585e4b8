/*
 * Logging helpers that show full values only in debug mode and otherwise log lengths, sizes or
 * filtered forms. Print helpers default the tag to the caller's simple class name;
 * encryptPersonalValue chooses how a header value appears from its header name.
 */
package com.samsung.android.samsungpass.base.common.logging

import android.util.Base64
import com.google.gson.Gson
import com.samsung.android.samsungpass.base.common.utils.DebugUtils

object LogExtension {
    private const val PUBLIC_INFO = 1
    private const val PRIVATE_INFO = 0
    /**
     * Keys are stored lowercase because lookups lowercase the header name first; names not listed
     * here fall back to the value's length.
     */
    private val SERVER_KEY_FILTER = hashMapOf(
        "x-spass-pDid2".lowercase() to PRIVATE_INFO,
        "x-spass-usrId".lowercase() to PRIVATE_INFO,
        "x-spass-dvcId".lowercase() to PRIVATE_INFO,
        "x-spass-lDid".lowercase() to PRIVATE_INFO,
        "x-spass-pDid".lowercase() to PRIVATE_INFO,
        "uid" to PRIVATE_INFO,
        "access_token" to PRIVATE_INFO,
        "reqId".lowercase() to PUBLIC_INFO,
        "date" to PUBLIC_INFO,
        "x-spass-appVer".lowercase() to PUBLIC_INFO,
        "x-spass-appId".lowercase() to PUBLIC_INFO,
        "x-spass-model" to PUBLIC_INFO,
        "x-spass-dt" to PUBLIC_INFO,
        "x-spass-csc" to PUBLIC_INFO,
        "x-sc-appId".lowercase() to PUBLIC_INFO,
        "x-spass-sacc2" to PUBLIC_INFO
    )

    @JvmStatic
    fun String?.printLog(message: String, tag: String = Throwable().stackTrace[1].className.substringAfterLast("."), module: String = "PASS") {
        // Outside debug mode only the length is logged, so a null receiver prints "null" either
        // way.
        if (DebugUtils.isEnabled()) Log.i(module, tag, "$message : $this")
        else Log.i(module, tag, "$message : ${this?.length}")
    }

    @JvmStatic
    fun ByteArray?.printLog(message: String, tag: String = Throwable().stackTrace[1].className.substringAfterLast("."), module: String = "PASS") {
        // Non-debug or null input logs the array size instead, e.g. a 16-byte array logs 16.
        if (DebugUtils.isEnabled() && this != null) Log.i(module, tag, "$message : ${Base64.encodeToString(this, Base64.NO_PADDING or Base64.NO_WRAP)}")
        else Log.i(module, tag, "$message : ${this?.size}")
    }

    @JvmStatic
    fun String?.encryptPersonalValue(message: String? = ""): String {
        // A null or empty key or value returns an empty string, even in debug mode.
        return if (message.isNullOrEmpty() || this.isNullOrEmpty()) {
            ""
        } else {
            if (DebugUtils.isEnabled()) {
                message
            } else {
                // For example, key "Date" becomes "date", which is public, so the value is kept;
                // an unlisted key with value "abc" yields "3".
                when (SERVER_KEY_FILTER[this.lowercase()]) {
                    PUBLIC_INFO -> message
                    PRIVATE_INFO -> Log.encode(message)
                    else -> "${message.length}"
                }
            }
        }
    }

    @JvmStatic
    fun Any?.printJson(message: String, tag: String = Throwable().stackTrace[1].className.substringAfterLast("."), module: String = "PASS") {
        if (DebugUtils.isEnabled()) {
            Log.i(module, tag, "$message : ${Gson().toJson(this)}")
        } else {
            Log.i(module, tag, "$message")
        }
    }
}
