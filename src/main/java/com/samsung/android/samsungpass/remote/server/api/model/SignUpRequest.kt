/*
 * Request body for sign-up, holding only a single uid string.
 */
package com.samsung.android.samsungpass.remote.server.api.model

import androidx.annotation.Keep

@Keep
data class SignUpRequest(
    val uid: String
)
