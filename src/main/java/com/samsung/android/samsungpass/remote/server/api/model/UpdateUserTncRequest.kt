/*
 * Request body with a single type string for the Tnc update.
 */
package com.samsung.android.samsungpass.remote.server.api.model

import androidx.annotation.Keep

@Keep
data class UpdateUserTncRequest(
    val type: String
)
