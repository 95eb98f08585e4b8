package com.samsung.android.samsungpass.remote.server.api.model

import androidx.annotation.Keep

/**
 * A Data class for encrypted dsk
 *
 * @property encryptedDsk [String] an encrypted dsk
 */
@Keep
data class DSKUploadRequest(
    val encryptedDsk: String
)
