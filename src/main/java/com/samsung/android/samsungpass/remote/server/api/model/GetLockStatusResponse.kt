/*
 * Reply carrying a locked flag with the inherited result code and message.
 */
package com.samsung.android.samsungpass.remote.server.api.model

import androidx.annotation.Keep

@Keep
class GetLockStatusResponse(
    resultCode: String,
    resultMessage: String,
    val locked: Boolean
):SPassDefaultResponse(resultCode, resultMessage)
