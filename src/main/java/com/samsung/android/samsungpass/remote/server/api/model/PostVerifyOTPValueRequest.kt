/*
 * Request body that sends an OTP value together with its session access token.
 */
package com.samsung.android.samsungpass.remote.server.api.model

import androidx.annotation.Keep

@Keep
data class PostVerifyOTPValueRequest(
    val sessionAccessToken: String,
    val otpValue: String
)
