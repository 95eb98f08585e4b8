/*
 * Holds an id, a decryptedHash string and a message as plain values.
 */
package com.samsung.android.samsungpass.safety.model

import androidx.annotation.Keep

@Keep
data class SafetyDatabaseModel(
    val id: String,
    val decryptedHash: String,
    val message: String
)
