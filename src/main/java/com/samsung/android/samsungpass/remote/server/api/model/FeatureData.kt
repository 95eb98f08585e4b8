/*
 * Holds ver and url strings; data-class equality compares both.
 */
package com.samsung.android.samsungpass.remote.server.api.model

import androidx.annotation.Keep

@Keep
data class FeatureData(
    val ver: String,
    val url: String
)
