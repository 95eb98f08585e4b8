package com.samsung.android.samsungpass.safety.model

import markers.Keep2

/**
 * Equality and hashing cover all three fields, including decryptedHash.
 */
@Keep2
data class SafetyDatabaseModel(
    val id: String,
    val decryptedHash: String,
    val message: String
)
