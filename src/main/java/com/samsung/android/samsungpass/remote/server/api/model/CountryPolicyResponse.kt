/*
 * Holds a nullable policy version and Country entries keyed by string.
 */
package com.samsung.android.samsungpass.remote.server.api.model

import androidx.annotation.Keep

@Keep
data class CountryPolicyResponse(
    val version: String?,
    val countries: Map<String, Country>
)
