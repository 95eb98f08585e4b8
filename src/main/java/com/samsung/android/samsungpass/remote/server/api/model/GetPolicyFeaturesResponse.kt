/*
 * Carries the base result code and message plus FeatureData entries keyed by string.
 */
package com.samsung.android.samsungpass.remote.server.api.model

import androidx.annotation.Keep

@Keep
class GetPolicyFeaturesResponse(
    resultCode: String,
    resultMessage: String,
    val features: Map<String, FeatureData>
) : SPassDefaultResponse(resultCode, resultMessage)
