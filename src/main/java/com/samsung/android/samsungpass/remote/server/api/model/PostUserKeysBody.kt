/*
 * Same shape as PostUserKeyHashBody, but it carries a list of UserKey objects instead of one.
 */
package com.samsung.android.samsungpass.remote.server.api.model

import androidx.annotation.Keep

@Keep
class PostUserKeysBody(
    val userKeys: List<UserKey>,
    val deviceCertChain: List<String>,
    val signAlgorithm: String,
    val passSignDataBase64: String,
    val passSignDataSigBase64: String
)
