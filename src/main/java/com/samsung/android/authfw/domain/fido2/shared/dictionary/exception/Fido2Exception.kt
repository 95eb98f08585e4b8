package com.samsung.android.authfw.domain.fido2.shared.dictionary.exception

/**
 * Fido2 exceptions
 */
internal abstract class Fido2Exception(message: String?): Exception(message) {
    /**
     * Gets the error code associated with this exception.
     */
    abstract val errorCode: String
}
