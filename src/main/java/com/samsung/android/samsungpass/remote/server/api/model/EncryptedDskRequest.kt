/*
 * Pairs a challenge string with a signature string; data-class equality compares both.
 */
package com.samsung.android.samsungpass.remote.server.api.model

import androidx.annotation.Keep

@Keep
data class EncryptedDskRequest(
    val challenge: String,
    val signature: String
)
