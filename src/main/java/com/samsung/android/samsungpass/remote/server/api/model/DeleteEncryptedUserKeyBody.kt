package com.samsung.android.samsungpass.remote.server.api.model

import androidx.annotation.Keep

/**
 * A class for the request body of deleting an encrypted user key
 */
@Keep
class DeleteEncryptedUserKeyBody(
    /**
     * An Int for the key encryption key type
     */
    val keyEncryptionKeyType: Int = 3
)
