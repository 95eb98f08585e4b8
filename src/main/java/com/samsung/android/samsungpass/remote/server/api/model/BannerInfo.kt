/*
 * Holds one banner's id, its image URL and its page URL.
 */
package com.samsung.android.samsungpass.remote.server.api.model

import androidx.annotation.Keep

@Keep
data class BannerInfo(
    val bannerId: String, val imageUrl: String, val pageUrl: String
)
