/*
 * A Fido2Exception reporting ErrorCode.SecurityError's value as its errorCode, with an optional
 * message defaulting to null.
 */
package com.samsung.android.authfw.domain.fido2.shared.dictionary.exception

import com.samsung.android.authfw.domain.fido2.shared.dictionary.ErrorCode

internal class SecurityException(message: String? = null) : Fido2Exception(message) {
    override val errorCode: String = ErrorCode.SecurityError.value
}
