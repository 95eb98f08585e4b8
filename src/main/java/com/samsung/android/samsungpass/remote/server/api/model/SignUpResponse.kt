/*
 * Sign-up reply shaped like the sign-in reply: the inherited result code and message plus usrId
 * and dvcId.
 */
package com.samsung.android.samsungpass.remote.server.api.model

import androidx.annotation.Keep

@Keep
class SignUpResponse(
    resultCode: String,
    resultMessage: String,
    val usrId: Long,
    val dvcId: Long
) : SPassDefaultResponse(resultCode, resultMessage)
