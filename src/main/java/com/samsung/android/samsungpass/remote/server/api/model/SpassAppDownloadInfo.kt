/*
 * Pairs an integer marketType code with a url string.
 */
package com.samsung.android.samsungpass.remote.server.api.model

import androidx.annotation.Keep

@Keep
data class SpassAppDownloadInfo(
    val marketType: Int,
    val url: String
)
