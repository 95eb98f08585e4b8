/*
 * Body that posts one UserKey with the device certificate chain, the signAlgorithm, and the base64
 * sign data and signature.
 */
package com.samsung.android.samsungpass.remote.server.api.model

import androidx.annotation.Keep

@Keep
class PostUserKeyHashBody(
    val userKey: UserKey,
    val deviceCertChain: List<String>,
    val signAlgorithm: String,
    val passSignDataBase64: String,
    val passSignDataSigBase64: String
)
