/*
 * User status reply with signup status, signature and two certificates, beside the inherited
 * result fields.
 */
package com.samsung.android.samsungpass.remote.server.api.model

import androidx.annotation.Keep

@Keep
class GetUserStatusResponse(
    resultCode: String,
    resultMessage: String,
    val signupStatus: Int,
    val signature: String,
    val serverCert: String,
    val serviceRootCert: String
) : SPassDefaultResponse(resultCode, resultMessage) {

    /**
     * Not a constructor field: starts null and may be set afterwards.
     */
    var nonce: String? = null

    /**
     * True only when signupStatus is 0; any other value, such as 1, gives false.
     */
    fun isNew(): Boolean {
        return signupStatus == 0
    }
}
