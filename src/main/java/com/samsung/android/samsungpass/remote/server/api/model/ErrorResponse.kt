/*
 * Error reply with a code and a message; unlike its siblings it extends nothing, and an omitted
 * detail defaults to empty.
 */
package com.samsung.android.samsungpass.remote.server.api.model

import androidx.annotation.Keep

@Keep
class ErrorResponse(
    val resultCode: String,
    val resultMessage: String,
    val detail: String? = ""
)
