/*
 * Holds one announcement: ids, subject, typed content and a time value.
 */
package com.samsung.android.samsungpass.remote.server.api.model

import androidx.annotation.Keep

@Keep
data class Announcement(
    val aid: Int,
    val opCode: Int,
    val subject: String,
    val contentType: Int,
    val content: String,
    val time: Long
)
