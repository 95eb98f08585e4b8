/*
 * Request body whose only content is the integer authnrType.
 */
package com.samsung.android.samsungpass.remote.server.api.model

import androidx.annotation.Keep

@Keep
data class PostRemoteAuthenticationResultRequest(
    val authnrType: Int
)
