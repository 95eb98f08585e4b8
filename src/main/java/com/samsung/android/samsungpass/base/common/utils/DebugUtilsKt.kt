/*
 * Formats a Bundle's entries as "key:value, " pairs for debug logs, returning an empty string
 * unless debugging is enabled.
 */
package com.samsung.android.samsungpass.base.common.utils

import android.os.Bundle

fun Bundle.getKeyValueString(): String {
    if (!DebugUtils.isEnabled()) {
        return ""
    }
    val sb = StringBuilder()
    for (key in this.keySet()) {
        sb.append(key).append(":").append(this.get(key)).append(", ")
    }
    return sb.toString()
}
