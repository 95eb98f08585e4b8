/*
 * Sign-in reply: the result code and message go to SPassDefaultResponse, and usrId and dvcId are
 * added.
 */
package com.samsung.android.samsungpass.remote.server.api.model

import androidx.annotation.Keep

@Keep
class SignInResponse(
    resultCode: String,
    resultMessage: String,
    val usrId: Long,
    val dvcId: Long
) : SPassDefaultResponse(resultCode, resultMessage)
