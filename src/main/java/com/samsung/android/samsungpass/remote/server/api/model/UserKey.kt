/*
 * One key entry: type and sequence numbers, a hash and its signature, Int-keyed encrypted strings,
 * and an optional status.
 */
package com.samsung.android.samsungpass.remote.server.api.model

import androidx.annotation.Keep

@Keep
class UserKey(
    val userKeyType: Int,
    val hash: String?,
    val hashSignature: String?,
    val sequence: Int,
    val encryptedKeys: MutableMap<Int, String>,
    val status: Int? = null
)
