/*
 * Data class holding a terms version, content type code and content text.
 */
package com.samsung.android.samsungpass.remote.server.api.model

import androidx.annotation.Keep

@Keep
data class LatestCiTncInfo(
    val version: String,
    val contentType: Int,
    val content: String
)
