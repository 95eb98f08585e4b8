/*
 * Reply carrying an encrypted session key and an encrypted DSK as strings, alongside the inherited
 * result code and message.
 */
package com.samsung.android.samsungpass.remote.server.api.model

import androidx.annotation.Keep

@Keep
class EncryptedDskResponse(
    resultCode: String,
    resultMessage: String,
    val encryptedSessionKey: String,
    val encryptedDsk: String
) : SPassDefaultResponse(resultCode, resultMessage)
