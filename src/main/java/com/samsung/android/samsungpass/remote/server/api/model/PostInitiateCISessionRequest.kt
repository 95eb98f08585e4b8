/*
 * Request model for starting a CI session; emailEnc defaults to an empty string and foreigner to
 * false, so callers may leave both out.
 */
package com.samsung.android.samsungpass.remote.server.api.model

import androidx.annotation.Keep

@Keep
data class PostInitiateCISessionRequest(
    val mnoNo: String,
    val sessionKeyEnc: String,
    val phoneNumberEnc: String,
    val firstNameEnc: String,
    val lastNameEnc: String,
    val sex: String,
    val birthEnc: String,
    val emailEnc: String? = "",
    val foreigner: Boolean = false,
    val simHashEnc: String
)
