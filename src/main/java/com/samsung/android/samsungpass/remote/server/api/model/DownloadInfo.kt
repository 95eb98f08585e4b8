/*
 * Pairs a nullable market type and URL, each with a non-null default.
 */
package com.samsung.android.samsungpass.remote.server.api.model

import androidx.annotation.Keep

@Keep
data class DownloadInfo(
    val marketType: Int? = 0,
    val url: String? = ""
)
