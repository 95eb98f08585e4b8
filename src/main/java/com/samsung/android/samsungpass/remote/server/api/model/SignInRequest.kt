/*
 * Request body for sign-in, carrying an Int type code and four nullable identifier strings.
 */
package com.samsung.android.samsungpass.remote.server.api.model

import androidx.annotation.Keep

@Keep
data class SignInRequest(
    val mumType: Int,
    val fmmDid: String?,
    val smpRegId: String?,
    val sppRegId: String?,
    val deviceName: String?
)
