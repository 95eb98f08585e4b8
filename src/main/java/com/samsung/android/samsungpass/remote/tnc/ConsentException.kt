/*
 * A RuntimeException that carries a string error code beside its message. The code defaults to
 * INTERNAL_ERROR, and the message getter puts the code in front of the text.
 */
package com.samsung.android.samsungpass.remote.tnc

import android.text.TextUtils
import androidx.annotation.Keep

@Keep
class ConsentException : RuntimeException {
    var code: String = INTERNAL_ERROR
        private set

    override val message: String?
        get() = "code=$code, message=${super.message}"

    constructor(message: String?) : super(message)

    constructor(
        code: String,
        message: String?
    ) : this(message) {
        // An empty code keeps the default, so ConsentException("", "x") reports
        // "code=InternalError, message=x".
        if (!TextUtils.isEmpty(code)) {
            this.code = code
        }
    }

    companion object {
        const val UNAUTHORIZED: String = "Unauthorized"
        const val SERVER_ERROR: String = "ServerError"
        const val INTERNAL_ERROR: String = "InternalError"
        const val ACCOUNT_CLIENT_ERROR: String = "AccountClientError"
    }
}
