package com.samsung.android.samsungpass.remote.server.api.model

import androidx.annotation.Keep

/**
 * A class for the request body of deleting a user key
 */
@Keep
class DeleteUserKeyBody(
    /**
     * A Int for user Key type
     */
    val userKeyType: Int = 2,

    /**
     * A hash of the user key
     */
    val hash: String
)
